/*
 * Pager adapter that builds one zoomable page per path and loads each file with Glide through the
 * app's FileProvider. Paths containing ".mp4" or ".mp3" also get a play button. That button passes
 * a content URI to the player activity through the static UriHolder.sharedUri rather than an
 * Intent extra.
 */
package com.garsazo.statussaverapp.recent_status_activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.UriHolder;
import com.garsazo.statussaverapp.main_activities.Status_Saver_PlayerActivity;
import com.garsazo.statussaverapp.main_activities.MediaPagerAdapter;
import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.util.ArrayList;

class RecentPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> files;

    RecentPagerAdapter(Context activity, ArrayList<String> pathOfImages) {
        context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept as given and must be non-null, since getCount reads its size directly.
        files = pathOfImages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of the page layout must be a RelativeLayout, because the object returned by
        // instantiateItem is cast to one here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.viewpager_item_for_recents, container, false);

        final ZoomageView imageView = viewLayout.findViewById(R.id.imageView);
        final ImageView playButton = viewLayout.findViewById(R.id.isVideo);
        final String filePath = files.get(position);
        // In right-to-left locales the hosting activity mirrors the whole pager. Flipping each
        // page's views again cancels that, so the image and the play icon are drawn unmirrored.
        if (MediaPagerAdapter.isRightToLeft()) {
            imageView.setRotationY(180.0f);
            playButton.setRotationY(180.0f);
        }

        // contains matches the extension anywhere in the path, not only at its end.
        if (filePath.contains(".mp4") || filePath.contains(".mp3")) {

            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URI is built at click time and left in a static field, which the player
                    // activity reads after it starts.
                    UriHolder.sharedUri = FileProvider.getUriForFile(context,
                            context.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
                    Intent intent = new Intent(context, Status_Saver_PlayerActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
        Glide.with(context).load(fileUri)
                .into(imageView);
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }
}
