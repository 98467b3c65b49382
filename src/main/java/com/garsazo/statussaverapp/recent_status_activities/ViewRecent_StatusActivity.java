/*
 * Full-screen viewer that pages through the file paths in the "FileArray" extra, starting at the
 * "Position" extra. Delete, repost and share buttons act on the page in view. The index in view is
 * kept in the position field, which the page-change listener updates and repost re-reads from the
 * pager. Each action turns the path into a content URI through the app's FileProvider, so the
 * paths must lie under locations that provider serves.
 */
package com.garsazo.statussaverapp.recent_status_activities;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.garsazo.statussaverapp.AdManager;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.main_activities.MediaPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class ViewRecent_StatusActivity extends AppCompatActivity {
    ViewPager viewPager;
    RecentPagerAdapter pagerAdapter;
    Toolbar toolbar;
    Integer position;
    ArrayList<String> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, which is why this runs
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_recent_story);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.image_video_viewer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Without this extra, fileList stays null and the adapter's getCount fails once the pager
        // is attached.
        if (getIntent().hasExtra("FileArray")) {
            fileList = getIntent().getStringArrayListExtra("FileArray");
        }

        final String myPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + getString(R.string.save_location_name) + File.separator;

        // Defaults to 0 when absent. ViewPager clamps an index outside the list to the nearest
        // valid page.
        position = getIntent().getIntExtra("Position", 0);

        pagerAdapter = new RecentPagerAdapter(this, fileList);
        viewPager = findViewById(R.id.pager);

        viewPager.setPageTransformer(true, new c.a.a.a.b_2());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position, true);
        if (MediaPagerAdapter.isRightToLeft()) {
            // Mirroring the pager reverses the swipe direction for right-to-left locales; the
            // adapter flips each page back so its content is not drawn reversed.
            viewPager.setRotationY(180.0f);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPage) {

                // Delete and share read this field, so it must track the page in view; before any
                // swipe it holds the starting index.
                position = selectedPage;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        new AdManager(this,"MainActivity_SS3").loadBanner();
        final ImageButton imageButton_delete = findViewById(R.id.imageButton_delete);
        imageButton_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(fileList.get(position));
                Uri fileUri = FileProvider.getUriForFile(ViewRecent_StatusActivity.this,
                        getPackageName()+ ".fileprovider", file);
                ContentResolver contentResolver = ViewRecent_StatusActivity.this.getContentResolver();
                // FileProvider handles delete by removing the underlying file. The activity then
                // closes rather than refresh a pager whose list still holds that path.
                contentResolver.delete(fileUri, null, null);
                Toast.makeText(ViewRecent_StatusActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
                finish();
            }

        });

        final ImageButton imageButton_repost = findViewById(R.id.imageButton_repost);
        imageButton_repost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repost reads the index straight from the pager rather than relying on the
                // listener.
                position = viewPager.getCurrentItem();

                File imageRequested = new File(fileList.get(position));
                Uri imageUri = FileProvider.getUriForFile(ViewRecent_StatusActivity.this,
                        getPackageName()+ ".fileprovider", imageRequested);

                Intent share = new Intent(Intent.ACTION_SEND);
                // The MIME type is chosen by substring: any path containing ".mp4" is sent as
                // video, and everything else, including other video formats, is sent as an image.
                if (fileList.get(position).contains(".mp4")) {
                    share.setType("video/*");
                } else {
                    share.setType("image/*");
                }
                // The intent is limited to one package, so the send throws
                // ActivityNotFoundException when that app is absent; the catch below turns this
                // into a toast.
                share.setPackage("com.whatsapp");

                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Downloaded with " + getResources().getString(R.string.app_name) + " android app");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_LONG).show();
                }


            }
        });


        final ImageButton imageButton_share = findViewById(R.id.imageButton_share);
        imageButton_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File imageRequested = new File(fileList.get(position));
                Uri imageUri = FileProvider.getUriForFile(ViewRecent_StatusActivity.this,
                        getPackageName()+ ".fileprovider", imageRequested);
                Intent share = new Intent(Intent.ACTION_SEND);

                if (fileList.get(position).contains(".mp4")) {
                    share.setType("video/*");
                }
                else{
                    share.setType("image/*");
                }

                // setFlags replaces any existing flags with read access, then addFlags adds write
                // access, so the receiving app can open the content URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Downloaded with " + getResources().getString(R.string.app_name) + " android app");
                // Unlike repost, the chooser lets the user pick any app that accepts the type.
                startActivity(Intent.createChooser(share, "Share image using"));


            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The toolbar's up arrow, enabled in onCreate, just closes this viewer.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
