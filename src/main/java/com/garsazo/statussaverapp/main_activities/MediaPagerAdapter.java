/*
 * Supplies the viewer's pages. Each position inflates a slide whose image is loaded from the
 * item's file path, with a play overlay on videos that opens VideoPlayerActivity. The page view
 * itself serves as the pager's key object, which isViewFromObject and destroyItem rely on.
 */
package com.garsazo.statussaverapp.main_activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garsazo.statussaverapp.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaPagerAdapter extends PagerAdapter {

  private ArrayList<MediaItem> items;
  private Context context;
  private LayoutInflater inflater;

  public MediaPagerAdapter(Context context, ArrayList<MediaItem> items) {
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Wraps each file's absolute path in a MediaItem in array order, so page positions equal indices
   * into the caller's array; the array must not be null.
   */
  public MediaPagerAdapter(Context context, File[] files) {
    this(context, new ArrayList<MediaItem>());
    for (File file : files) {
      MediaItem mediaItem = new MediaItem();
      mediaItem.setPath(file.getAbsolutePath());
      items.add(mediaItem);
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public static boolean isRightToLeft() {
    Locale locale = Locale.getDefault();
    return isRightToLeftLocale(locale);
  }
  /**
   * Direction is read from the first character of the locale's display name; for example, a name
   * starting with an Arabic letter counts as right-to-left.
   */
  public static boolean isRightToLeftLocale(Locale locale) {
    int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
    return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    View layout = inflater.inflate(R.layout.slide, container, false);

    ImageView imageView = layout.findViewById(R.id.image);
    ImageView playImageView = layout.findViewById(R.id.play_image);

    Glide.with(context).load(new File(items.get(position).getPath())).into(imageView);
    // In right-to-left locales both the image and the play overlay are flipped horizontally.
    if(isRightToLeft()) {
      imageView.setRotationY(180);
      playImageView.setRotationY(180);
    }
    String img_path =items.get(position).getPath();

    // The overlay appears for the paths that the click below opens in the player.
    if(img_path.endsWith(".mp4")||img_path.endsWith(".3gp"))
    {
      playImageView.setVisibility(View.VISIBLE);
    }

    playImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(items.get(position).getPath().endsWith(".mp4")||items.get(position).getPath().endsWith(".3gp"))
        {
          context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("path", items.get(position).getPath()));

        }
      }
    });

    // Index 0 puts the new page first in the container's child order. The same view is returned as
    // the key object.
    container.addView(layout, 0);
    return layout;
  }

}
