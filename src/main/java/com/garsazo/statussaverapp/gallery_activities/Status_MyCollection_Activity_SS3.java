/*
 * Lists the files in the app's save folder as a three-column grid of thumbnails and opens a tapped
 * one in the recent-status viewer. onCreate only builds the views. onResume refills savedPaths,
 * toggles the empty text and installs a fresh adapter, whose bind and count both read that same
 * list. openViewer hands the viewer the paths together with the tapped index.
 */
package com.garsazo.statussaverapp.gallery_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.garsazo.statussaverapp.recent_status_activities.ViewRecent_StatusActivity;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the saved files, newest first. The list is read again on every resume, so a file deleted
 * in the viewer is gone on return.
 */
public class Status_MyCollection_Activity_SS3 extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * Absolute paths in display order, read by the adapter by position and by openViewer, so they
     * are changed only in onResume, before a new adapter is set.
     */
    ArrayList<String> savedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.my_collection));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        emptyText = findViewById(R.id.textView3);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that a resume replaces the previous listing instead of appending to it.
        savedPaths.clear();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty and shows the empty text.
        File[] savedFiles = new File(StatusPaths.appFolderPath).listFiles();
        if (savedFiles != null) {
            // Newest modification time first: files modified at 100, 300 and 200 come out in the
            // order 300, 200, 100.
            Arrays.sort(savedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : savedFiles) {
                savedPaths.add(file.getAbsolutePath());
            }
        }
        emptyText.setVisibility(savedPaths.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter on each resume makes the grid rebind from the refilled list without any
        // change notifications.
        recyclerView.setAdapter(new SavedAdapter());
    }

    private void openViewer(int position) {
        // The viewer gets the paths under FileArray and the tapped index under Position, so it
        // pages through the same newest-first order starting at that file.
        startActivity(new Intent(this, ViewRecent_StatusActivity.class)
                .putStringArrayListExtra("FileArray", new ArrayList<>(savedPaths))
                .putExtra("Position", position));
    }

    class SavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cards, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract and no state is
            // kept beyond itemView.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView thumbnail = holder.itemView.findViewById(R.id.imageView);
            Glide.with(Status_MyCollection_Activity_SS3.this).load(new File(savedPaths.get(position))).into(thumbnail);
            // getAdapterPosition is read at click time rather than capturing position, so a
            // recycled holder reports the item it currently shows.
            thumbnail.setOnClickListener(view -> openViewer(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return savedPaths.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
