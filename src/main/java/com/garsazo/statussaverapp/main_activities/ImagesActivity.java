/*
 * Pages full screen through media items passed in the intent, using MediaPagerAdapter, under a
 * toolbar whose up arrow closes it. Under a right-to-left default locale the whole pager is turned
 * about its vertical axis, so swiping runs the other way.
 */
package com.garsazo.statussaverapp.main_activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.garsazo.statussaverapp.R;

import java.util.ArrayList;

/**
 * Pages through the "list" extra of MediaItems, opened at the "position" extra.
 */
public class ImagesActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.image_video_viewer));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The cast is unchecked: the opener must put an ArrayList of MediaItem under "list", or
        // the failure shows up when the adapter reads an item.
        ArrayList<MediaItem> items = (ArrayList<MediaItem>) getIntent().getSerializableExtra("list");
        pager = findViewById(R.id.pager);
        pager.setAdapter(new MediaPagerAdapter(this, items));
        // Without a position extra the pager opens at the first item.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // MediaPagerAdapter mirrors each page back, so the content itself reads normally.
        if (MediaPagerAdapter.isRightToLeft()) {
            pager.setRotationY(180.0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
