/*
 * Click listener that hands every click to the activity's onBackPressed, so a view acts as the
 * back button.
 */
package com.tortadex.wallpaper;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WallpaperListActivity activity;

    BackClickListener(WallpaperListActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
