package com.garsazo.statussaverapp.main_activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.UriHolder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Plays the media held in UriHolder.sharedUri.
 */
public class Status_Saver_PlayerActivity extends AppCompatActivity {
    Toolbar toolbar;
    PlayerView playerView;
    private SimpleExoPlayer player;

    private void startPlayback(String url) {
        try {
            if (url.isEmpty()) {
                Toast.makeText(this, "Please enter a url", Toast.LENGTH_SHORT).show();
            }

            // The URI always comes from the shared holder. The url argument is used only for the
            // empty check above.
            Uri uri = UriHolder.sharedUri;

            // A null sharedUri throws here. The catch below logs it and tells the user, so no
            // player is created.
            Log.e("StatusPlayer",uri.getPath());

            player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);

            // Create a data source factory.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "com.garsazo.statussaverapp"));


            // This is the MediaSource representing the media to be played.
            ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
            // Prepare the player with the progressive media source.
            player.prepare(progressiveMediaSource);

            player.setPlayWhenReady(true);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "This video can not be played", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        toolbar=findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle("Video View");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        playerView = findViewById(R.id.playview);
        try {
            // Concatenation turns a null URI into the text "null", so this string is never empty
            // for a null holder.
            String uri=UriHolder.sharedUri+"";
            startPlayback(uri);
        }catch (Exception e){
            e.printStackTrace();
        }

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
     * The player is released on every pause so its resources are freed whenever the screen leaves
     * the foreground, and built again when the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view still holds the player that the pause released; a start that failed is not
        // tried again.
        if (player == null && playerView.getPlayer() != null) {
            startPlayback(UriHolder.sharedUri+"");
        }
    }
}
