/*
 * Binds a list of file paths to grid rows that show a circular thumbnail and, for audio and video
 * suffixes, a play overlay. Tapping a thumbnail picks a screen by file suffix: images open a
 * viewer with the whole list and the tapped index, and media opens a player with just the path.
 * Each tap also steps the app-wide StatusPaths.adCounter, and an interstitial is shown at a
 * threshold if it has loaded. Each view holder creates and loads an interstitial but stores it in
 * the adapter's single field, so taps act on the one most recently created.
 */
package com.garsazo.statussaverapp.main_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    private Context context;
    /**
     * May be null, which gives zero rows; once rows exist, binding and clicks read it directly.
     */
    private ArrayList<MediaItem> items;
    MoPubInterstitial interstitialAd;




    public StatusAdapter(Context context, ArrayList<MediaItem> items){
        this.context = context;
        this.items = items;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position){

        // The file must lie under a path served by the app's FileProvider, whose authority is the
        // package name plus ".fileprovider", or getUriForFile throws on Android 7.0 and later;
        // older releases get a plain file URI.
        File file = new File(items.get(position).getPath());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        Glide.with(context).load(uri).into(holder.image);

        // The overlay marks the paths that the click handler below sends to the player.
        if (items.get(position).getPath().endsWith(".mp4") || items.get(position).getPath().endsWith(".3gp") || items.get(position).getPath().endsWith(".m4a"))
            holder.playIcon.setVisibility(View.VISIBLE);
        else
            holder.playIcon.setVisibility(View.INVISIBLE);



    }
    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size(): 0;
    }

    class StatusViewHolder extends RecyclerView.ViewHolder implements MoPubInterstitial.InterstitialAdListener {
        CircleImageView image;
        ImageView playIcon;

        StatusViewHolder(View v) {
            super(v);
            // The cast fails with ClassCastException unless the adapter was built with an Activity
            // as its context.
            interstitialAd = new MoPubInterstitial((Activity)context,"YOUR_MOPUB_AD_UNIT_ID");
            interstitialAd.setInterstitialAdListener(this);
            interstitialAd.load();

            playIcon = v.findViewById(R.id.play_ic);



            image = v.findViewById(R.id.image);

            // The position is read with getAdapterPosition when the click happens, not captured at
            // bind time, so it stays right after the holder is reused for another row.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Suffix tests are case-sensitive, so a path ending in ".JPG" or ".png"
                    // matches neither branch and the tap does nothing. A holder with no position
                    // gets -1, and items.get then throws; the catch below swallows that.
                    try {
                        if (items.get(getAdapterPosition()).getPath().endsWith(".jpg") || items.get(getAdapterPosition()).getPath().endsWith(".jpeg") || items.get(getAdapterPosition()).getPath().endsWith(".gif")){
                            int position = getAdapterPosition();
                            // The full list goes as a Serializable extra along with the tapped
                            // index, so the viewer can page through every item starting from this
                            // one.
                            context.startActivity(new Intent(context, ImagesActivity.class)
                                    .putExtra("list", items)
                                    .putExtra("position", position)
                            );
                            // Show the interstitial once the shared counter reaches its limit, otherwise count up
                            int count = StatusPaths.adCounter;
                            // StatusPaths.adCounter is one counter shared by image and video taps.
                            // Example: at 5 (or past it, after a video tap) the ad is shown if it
                            // has loaded, and the counter resets to 1 even when no ad was ready.
                            // At 3 the counter becomes 4 and another load is requested.
                            if(count>=5) {
                                if (interstitialAd.isReady())
                                    interstitialAd.show();
                                StatusPaths.adCounter = 1;
                            }else{
                                StatusPaths.adCounter = count+1;
                                interstitialAd.load();
                            }




                        }

                        else if (items.get(getAdapterPosition()).getPath().endsWith(".mp4") || items.get(getAdapterPosition()).getPath().endsWith(".3gp") || items.get(getAdapterPosition()).getPath().endsWith(".m4a")){
                            // Only the path string is sent, so the player gets this one file and
                            // not the list.
                            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                                    .putExtra("path", items.get(getAdapterPosition()).getPath())
                            );

                            int count = StatusPaths.adCounter;
                            // Media taps wait one tap longer. With the counter at 5, a media tap
                            // only raises it to 6 and requests a load; at 6 or more it shows a
                            // ready ad and resets to 1.
                            if(count>=6) {
                                if (interstitialAd.isReady())
                                    interstitialAd.show();
                                StatusPaths.adCounter = 1;
                            }else{
                                StatusPaths.adCounter = count+1;
                                interstitialAd.load();
                            }



                        }
                    }catch(Exception e){e.printStackTrace();}

                }
            });

        }


        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) { }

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
