/*
 * Shows the status files as StatusCardAdapter cards in a two-column grid, with a banner ad in the
 * same view. Files come from StatusPaths.statusDir, or from businessStatusDir when the first
 * folder is missing. They are sorted newest first and wrapped as MediaItem paths. Loading runs in
 * onCreateView when read permission is already held, otherwise after onRequestPermissionsResult
 * grants it, and again on every swipe-down refresh. The files list lives across loads and is
 * cleared only when one of the folders exists.
 */
package com.garsazo.statussaverapp.main_activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StatusCardsFragment extends Fragment implements MoPubView.BannerAdListener {

    private View rootView;
    private MoPubView bannerView;
    RecyclerView recyclerView;
    StatusCardAdapter adapter;
    TextView emptyText;
    private ArrayList<MediaItem> files = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;

    public StatusCardsFragment() {
        new ArrayList<MediaItem>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newstatus_cards, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Starts as a vertical list. loadFiles switches to a two-column grid once at least one
        // file is found, so an empty result keeps this manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = rootView.findViewById(R.id.swipedown);

        // A swipe reruns the whole folder scan through refreshFiles.
        swipeRefresh.setOnRefreshListener(() -> refreshFiles());
        swipeRefresh.setColorSchemeResources(R.color.green_active, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        bannerView = rootView.findViewById(R.id.mainActivityBanner);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerView.loadAd();
        bannerView.setBannerAdListener(this);

        // Only read permission is checked, though read and write are both requested. Request code
        // 100 is matched in onRequestPermissionsResult. Below Android M, permissions are granted
        // at install, so files load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            loadFiles(rootView);
        }
        return rootView;

    }

    private void loadFiles(View rootView) {
        try {
            // statusDir wins when both folders exist. businessStatusDir is read only when
            // statusDir is missing.
            if (StatusPaths.statusDir.exists()) {
                // listFiles returns null on an I/O error or for a non-directory. The sort then
                // throws and the catch shows "Try Again".
                File[] statusFiles = StatusPaths.statusDir.listFiles();
                files.clear();
                // Newest first: a file modified at 2000 ms sorts ahead of one at 1000 ms, because
                // compare gets o2 before o1.
                Arrays.sort(statusFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

                for(File file : statusFiles) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setPath(file.getAbsolutePath());
                    files.add(mediaItem);
                }

                // The adapter is set here and again in the size check below. The business branch
                // relies on that check alone.
                adapter = new StatusCardAdapter(getActivity(), files);
                recyclerView.setAdapter(adapter);

            } else if (StatusPaths.businessStatusDir.exists()) {

                File[] statusFiles = StatusPaths.businessStatusDir.listFiles();
                files.clear();
                Arrays.sort(statusFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));

                for(File file : statusFiles) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setPath(file.getAbsolutePath());
                    files.add(mediaItem);
                }
            } else {
                // files is not cleared on this path, so a list from an earlier load stays on
                // screen through the check below.
                Toast.makeText(getActivity(), "No new status", Toast.LENGTH_LONG).show();
            }

            // With one or more files, a fresh adapter is installed on the two-column grid and the
            // empty-state text is hidden. With none, that text is shown and the old layout is
            // kept.
            if(files.size() > 0) {
                adapter = new StatusCardAdapter(getActivity(), files);
                recyclerView.setAdapter(adapter);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                rootView.findViewById(R.id.textView3).setVisibility(View.GONE);
            }
            else {
                emptyText = rootView.findViewById(R.id.textView3);
                emptyText.setVisibility(View.VISIBLE);
            }

        } catch(Exception e) {
            Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * loadFiles runs synchronously on the main thread, so the spinner is turned off as soon as it
     * returns.
     */
    private void refreshFiles() {
        swipeRefresh.setRefreshing(true);
        loadFiles(rootView);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The banner goes with the view it sits in; the next view loads a new one.
     */
    @Override
    public void onDestroyView() {
        bannerView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==100) {
            // grantResults[0] is the read permission, the first one requested. The write result is
            // ignored. An empty array, which Android sends when the request is interrupted, counts
            // as a refusal.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles(rootView);
            } else {
                Toast.makeText(getActivity(), "Until you grant the permission, we can not display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The banner callbacks take no action.
     */
    @Override
    public void onBannerLoaded(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerFailed(@NonNull MoPubView banner, @NonNull MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerClicked(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(@NonNull MoPubView banner) {

    }
}
