/*
 * Handles a tap on a thumbnail in the parallax widget. Adapter position 2 opens
 * ParallaxWallpaperActivity; any other position opens PreviewActivity for the captured item. The
 * position is read when the tap happens, while the item is the one bound when the listener was
 * created.
 */
package com.model.s.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperRecyclerView;
import com.gallerio.compat.ParallaxWallpaperActivity;

import java.util.ArrayList;

final class WallpaperItemClickListener implements View.OnClickListener {
    final ParallaxWallpaperDisplayWidgetView.WallpaperAdapter adapter;
    final ParallaxWallpaperDisplayWidgetView.WallpaperViewHolder holder;
    final WallpaperItem item;

    WallpaperItemClickListener(ParallaxWallpaperDisplayWidgetView.WallpaperAdapter adapter,
                               ParallaxWallpaperDisplayWidgetView.WallpaperViewHolder holder,
                               WallpaperItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Position 2 is the third slot, which the adapter marks with the "more" overlay when three
        // wallpapers are shown.
        if (holder.getAbsoluteAdapterPosition() == 2) {
            Context context = adapter.widget.getContext();
            ArrayList<WallpaperItem> allWallpapers = ParallaxWallpaperActivity.wallpapers;
            Intent i = new Intent();
            i.setComponent(new ComponentName(context, ParallaxWallpaperActivity.class));
            // The context comes from a view and may not be an Activity, and starting an activity
            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed launch is swallowed, so the tap then does nothing.
            try {
                context.startActivity(i);
            } catch (Exception ignored) {

            }
        } else {
            Context context = adapter.widget.getContext();
            ArrayList<WallpaperItem> allWallpapers = ParallaxWallpaperActivity.wallpapers;
            int sourceView = WallpaperRecyclerView.displayType;
            PreviewActivity.start(context, item, false);
        }
    }
}
