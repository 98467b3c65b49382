/*
 * Plays one video file whose path arrives in the "path" extra, using a VideoView with a standard
 * MediaController, and offers to save a copy to the app folder or share it. Saving goes from
 * saveFile to saveMedia to copyFile, which streams the bytes through file channels and asks the
 * media scanner to index the copy. Sharing wraps the same file in a content URI.
 */
package com.garsazo.statussaverapp.main_activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class VideoPlayerActivity extends AppCompatActivity {
    Toolbar toolbar;
    VideoView videoView;
    MediaController mediaController;
    String saveSource = "";
    String saveTarget = "";
    String filePath;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(R.string.app_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // filePath and file are kept in fields because the save and share handlers act on the same
        // file later. Without the extra, new File(null) throws and onCreate fails.
        filePath = getIntent().getStringExtra("path");
        file=new File(filePath);
        Uri uri = null ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
        }else {
             uri=  Uri.fromFile(file);
        }

        videoView.setVideoPath(filePath);
        videoView.start();
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);

        // addOnUnhandledKeyEventListener exists only from API 28, hence the version check. On
        // older devices the controller's own key handling applies.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P)
        {
            try{
                mediaController.addOnUnhandledKeyEventListener(((v, event) -> handleKeyEvent(v,event)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Called for keys that nothing else handled while the controller is attached. Back, on
     * release, hides the controller and leaves the screen. Every key, back or not, is reported as
     * handled by returning true.
     */
    private boolean handleKeyEvent(View v, KeyEvent keyEvent) {

        if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_UP){
            mediaController.hide();
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The finish() after the default back handling makes sure the activity closes.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores the clicked view and starts saving the file being shown.
     */
    public void saveFile(View view) {
        saveMedia(saveSource, saveTarget);
    }

    /**
     * Parent folders and the target file are created first, so a missing save folder is not an
     * error. transferFrom copies source.size() bytes from position 0 into the target. The saved
     * toast and the media scan run only after that call returns. Any IOException goes to the
     * caller, with both channels closed.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {

                if (!destFile.getParentFile().exists())
                    destFile.getParentFile().mkdirs();

                if (!destFile.exists()) {
                    destFile.createNewFile();
                }

                FileChannel source = null;
                FileChannel destination = null;

                try {
                    source = new FileInputStream(sourceFile).getChannel();
                    destination = new FileOutputStream(destFile).getChannel();
                    destination.transferFrom(source, 0, source.size());

                    Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    // Scanning the new path lets gallery apps list the copy.
                    MediaScannerConnection.scanFile(this, new String[]{destFile.getPath()}, null, null);
                } finally {
                    if (source != null) {
                        source.close();
                    }
                    if (destination != null) {
                        destination.close();
                    }
                }
    }

    /**
     * The copy keeps the source's file name inside StatusPaths.appFolderPath; for example,
     * /x/a.mp4 is saved as appFolderPath/a.mp4, and a file with that name already there is
     * overwritten. Any exception, from copyFile or elsewhere, ends in the not-saved toast.
     */
    public void saveMedia(String source, String target) {
        try {
            File sourceFile = new File(filePath);
            File destinationFile = new File(StatusPaths.appFolderPath, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                String files[] = sourceFile.list();
                for (String file : files) {
                    saveMedia(new File(sourceFile, file).getPath(), destinationFile.getPath());
                }
            } else {

                copyFile(sourceFile, destinationFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
        }

    }

    public void shareFile(View view) {
        Uri uri = null ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
        }else {
            uri=  Uri.fromFile(file);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The generic video type lets any app that accepts video receive the file.
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
    }

}
