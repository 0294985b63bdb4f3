/*
 * Opens the image selector so the user can add pictures to the wallpaper wall preview. The
 * activity's current selectedPaths list is sent as the pre-selected pictures, and the result goes
 * back to that activity under request code 23815.
 */
package com.midelor.wallpaperwall;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;

final class AddImageClickListener implements View.OnClickListener {
    final WallpaperWallPreviewActivity.WallpaperAdapter adapter;

    AddImageClickListener(WallpaperWallPreviewActivity.WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        WallpaperWallPreviewActivity activity = adapter.activity;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        // Allows at most 50 pictures in one pass, with cropping turned off.
        intent.putExtra("max_select_count", 50);
        intent.putExtra("extra_fixed_number", false);
        intent.putExtra("extra_show_select_all", false);
        intent.putExtra("extra_enable_crop", false);
        intent.putStringArrayListExtra("extra_pre_selected_pictures", activity.selectedPaths);
        activity.startActivityForResult(intent, 23815);
    }
}
