/*
 * Shows every file in WhatsApp's .Statuses folder in a swiping pager, newest first, starting at
 * the position passed as "current". Two buttons act on the visible page. One copies the file into
 * the app's save folder on external storage and announces it to the media scanner; the other sends
 * it straight to WhatsApp through a content URI. currentIndex links the pager to the buttons, and
 * each download counts toward the interstitial counter shared with the home screen.
 */
package com.garsazo.statussaverapp.main_activities;

import android.content.ActivityNotFoundException;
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
import com.garsazo.statussaverapp.StatusPaths;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class Viewr_RecentStatus_Activity extends AppCompatActivity {
    /**
     * Sorted newest first; page positions index directly into this array.
     */
    File[] files;
    /**
     * Position of the page being shown, used as an index into files.
     */
    Integer currentIndex;
    MediaPagerAdapter pagerAdapter;
    ViewPager pager;
    Toolbar toolbar;

    /**
     * If both paths resolve to the same file, it returns true without copying, because opening the
     * destination for output would truncate the source first. Data is copied in 1024-byte chunks
     * until read returns -1; both streams are closed, also when the copy fails.
     */
    private boolean copyFile(File source, File dest) throws IOException {
        boolean response = false;

        if (source.getAbsolutePath().equals(dest.getAbsolutePath())) {
            response = true;
            return response;
        }

        // FileOutputStream creates or truncates dest, and its parent folder has to exist already
        // or opening it throws.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        response = true;

        return response;
    }

    /**
     * Set in onCreate to the save folder path ending in a separator, so a file name can be
     * appended directly.
     */
    String saveDir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set. Together with the
        // fullscreen flag, this hides the title and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_story);

        toolbar=findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle(getString(R.string.image_video_viewer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A banner and an interstitial are loaded here; the interstitial is shown from the
        // download handler.
        AdManager adManager = new AdManager(Viewr_RecentStatus_Activity.this, "MainActivity_SS3");
        adManager.loadBanner();
        adManager.loadInterstitial();

        ImageButton imageButtonDownload = findViewById(R.id.imageButton_download);
        imageButtonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no statuses there is nothing to index, so both buttons return early.
                if (files.length == 0) return;

                File src=new File(files[currentIndex].getAbsolutePath());
                String absolute_path =files[currentIndex].getAbsolutePath();

                // The destination keeps the source name. For .../.Statuses/abc.jpg, the text after
                // the last slash, abc.jpg, is appended to saveDir.
                String file_name = absolute_path.substring(absolute_path.lastIndexOf("/")+1);
                String dest=saveDir+file_name;
                File destfile=new File(dest);
                try {
                    copyFile(src,destfile);
                    // The scan broadcast makes the new file visible to gallery apps. The saved
                    // toast follows whenever copyFile did not throw.
                    Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri=Uri.fromFile(destfile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    Toast.makeText(getApplicationContext(),R.string.saved,Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),R.string.not_saved,Toast.LENGTH_SHORT).show();
                }
                // Downloads advance the same StatusPaths.adCounter counter as the main screen's tabs.
                // At 5 or past it an interstitial is shown and the counter resets to 1.
                if(StatusPaths.adCounter>=5) {
                    adManager.showInterstitial();
                    StatusPaths.adCounter=1;
                }
                else
                    StatusPaths.adCounter+=1;
            }
        });

        ImageButton imageButtonrepost = findViewById(R.id.imageButton_repost2);
        imageButtonrepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files.length == 0) return;
                // This button reads the position from the pager itself rather than waiting on the
                // page listener.
                currentIndex = pager.getCurrentItem();

                Uri uri = FileProvider.getUriForFile(Viewr_RecentStatus_Activity.this,
                        getPackageName() + ".fileprovider",
                        new File(files[currentIndex].getAbsolutePath()));

                Intent i = new Intent(Intent.ACTION_SEND);
                if(files[currentIndex].getAbsolutePath().contains(".mp4"))
                {
                    i.setType("video/*");
                }else{
                    i.setType("image/*");
                }
                // setPackage limits the intent to WhatsApp, so when it isn't installed
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                i.setPackage("com.whatsapp");
                i.putExtra(Intent.EXTRA_STREAM, uri);
                String shareBody = "Downloaded with "+getResources().getString(R.string.app_name)+" android app";
                i.putExtra(Intent.EXTRA_TEXT, shareBody);

                try {
                    startActivity(i);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_LONG).show();
                }

            }
        });


        // path points at WhatsApp's status folder under the external storage root.
        saveDir= Environment.getExternalStorageDirectory()+File.separator+getString(R.string.save_location_name)+File.separator;
        String path = Environment.getExternalStorageDirectory()
                + File.separator + "WhatsApp" + File.separator + "Media"
                + File.separator + ".Statuses"+ File.separator;

        File statusFolder = new File(path);

        if (statusFolder.isDirectory()) {
            files = statusFolder.listFiles();
        }
        // An absent or unreadable folder lists as null; the pager then has no pages.
        if (files == null) {
            files = new File[0];
        }
        // LASTMODIFIED_REVERSE puts the most recently modified file at index 0, so the default
        // "current" of 0 opens the newest status.
        Arrays.sort(files,LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        currentIndex = getIntent().getIntExtra("current", 0);
        // The adapter keeps the array order, so pager positions and files indices match.
        pagerAdapter = new MediaPagerAdapter(this, files);
        pager = findViewById(R.id.pager);
        pager.setPageTransformer( true,new c.a.a.a.b_2());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex, true);

        // Keeps currentIndex in step with the pager for the download handler. Only onPageSelected updates
        // it.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentIndex = arg0;
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the viewer and returns true to mark the tap as consumed.
        if(id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
