package com.gallerio.compat;

import android.content.DialogInterface;

/**
 * The storage notice's "Later": closes it; the catalogue stays unloaded.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    final ParallaxWallpaperActivity activity;

    NegativeClickListener(ParallaxWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
