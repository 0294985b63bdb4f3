package com.gallerio.compat;

import android.content.DialogInterface;

import util.PermissionHelper;

/**
 * The storage notice's OK: asks for the permission (request 1); a grant loads the catalogue.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    final ParallaxWallpaperActivity activity;

    PositiveClickListener(ParallaxWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionHelper.requestPermissions(activity, 1);
    }
}
