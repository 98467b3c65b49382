/*
 * Shows status media files as cards. Each card loads a thumbnail through Glide and shows a play
 * icon for audio and video extensions. Tapping a card opens ImagesActivity with the whole list and
 * the tapped position for .jpg, .jpeg and .gif paths, or VideoPlayerActivity with just the path
 * for .mp4, .3gp and .m4a paths. Each of those taps also moves StatusPaths.adCounter, a counter
 * shared with the circles fragment, and shows an interstitial once the counter reaches the
 * threshold for that media kind. Every new view holder builds and loads an interstitial into the
 * adapter's single field, so taps use the one created last.
 */
package com.garsazo.statussaverapp.main_activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.garsazo.statussaverapp.Marker;
import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.File;
import java.util.ArrayList;

public class StatusCardAdapter extends RecyclerView.Adapter<StatusCardAdapter.StatusViewHolder> {

    private Context context;
    /**
     * The caller's list is stored as-is and read by position in both binding and click handling.
     * The same object goes into the ImagesActivity intent.
     */
    private ArrayList<MediaItem> items;
    private Marker marker;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Reassigned by every StatusViewHolder constructor. Click handlers read this field, not an ad
     * owned by their own holder.
     */
    MoPubInterstitial interstitial;


    /**
     * The context must be an Activity, because each view holder casts it to Activity to build the
     * interstitial.
     */
    public StatusCardAdapter(Context context, ArrayList<MediaItem> items) {

        this.context = context;
        this.items = items;
        this.marker = marker;

    }

    @NonNull
    @Override
    public StatusCardAdapter.StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cards, parent, false);

        return new StatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, final int position) {
        final MediaItem item = items.get(position);

        File file = new File(items.get(position).getPath());
        // From Android N on, the file uri is built through the FileProvider.
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a FileProvider declared with authority "<package>.fileprovider"
            // whose paths cover the file. Otherwise it throws IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() +
                    ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        Glide.with(context)
                .load(fileUri)
                .into(holder.thumbnail);

        // The icon marks the paths that a tap sends to the player. Extension matching is
        // case-sensitive, so "clip.MP4" gets no play icon.
        if (items.get(position).getPath().endsWith(".mp4") || items.get(position).getPath().endsWith(".3gp") || items.get(position).getPath().endsWith(".m4a")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.INVISIBLE);

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no cards instead of failing.
        return (items != null ? items.size() : 0);
    }


    class StatusViewHolder extends RecyclerView.ViewHolder implements MoPubInterstitial.InterstitialAdListener {
        ImageView thumbnail;

        public ImageView playIcon;

        public StatusViewHolder(final View itemView) {
            super(itemView);

            // Runs once per created holder, not per bind, so recycled holders make no new ad. Each
            // new holder replaces the adapter's interstitial and starts its load.
            interstitial = new MoPubInterstitial((Activity) context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setInterstitialAdListener(StatusViewHolder.this);
            interstitial.load();
            playIcon = itemView.findViewById(R.id.play_ic);

            thumbnail = itemView.findViewById(R.id.imageView);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an item is
                    // being removed, and items.get(-1) throws. The catch swallows that along with
                    // any startActivity failure.
                    try {

                        if (items.get(getAdapterPosition()).getPath().endsWith(".jpg") || items.get(getAdapterPosition()).getPath().endsWith(".jpeg") || items.get(getAdapterPosition()).getPath().endsWith(".gif")) {
                            int position = getAdapterPosition();
                            // This putExtra overload serializes the ArrayList, so every MediaItem
                            // in it must be serializable for the intent to be delivered.
                            context.startActivity(new Intent(context, ImagesActivity.class)
                                    .putExtra("list", items)
                                    .putExtra("position", position));
                            // Uses the shared counter with threshold 5 for images (a video tap may
                            // have taken it past). The ad appears only if it has loaded, but the
                            // counter resets to 1 either way.
                            if (StatusPaths.adCounter >= 5) {
                                if (interstitial.isReady()) {
                                    interstitial.show();
                                }
                                StatusPaths.adCounter = 1;
                            } else {
                                StatusPaths.adCounter++;
                                // Requests another load on each counted tap, so isReady can be
                                // true by the time the threshold is reached.
                                interstitial.load();
                            }
                        } else if (items.get(getAdapterPosition()).getPath().endsWith(".mp4") || items.get(getAdapterPosition()).getPath().endsWith(".3gp") || items.get(getAdapterPosition()).getPath().endsWith(".m4a")) {
                            // Only the path is passed, so the player gets no list to move through.
                            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                                    .putExtra("path", items.get(getAdapterPosition()).getPath()));


                            // Videos use threshold 6, one above images. A counter of 5 shows an ad
                            // on an image tap, but on a video tap it only becomes 6, so the next
                            // tap of either kind shows it. Paths with other extensions match
                            // neither branch and leave the counter unchanged.
                            if (StatusPaths.adCounter >= 6) {
                                if (interstitial.isReady()) {
                                    interstitial.show();
                                }
                                StatusPaths.adCounter = 1;
                            } else {
                                StatusPaths.adCounter++;
                                interstitial.load();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        /**
         * The listener callbacks take no action. Readiness is checked with isReady at tap time
         * instead.
         */
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {

        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {

        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {

        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        }
    }
}
