/*
 * Shows a rate dialog over the activity each time a broadcast arrives. onReceive does not check
 * the intent's action, so the filter the receiver is registered with decides when it fires. The
 * "Later" button has no listener and simply closes the dialog.
 */
package com.gallerio.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.model.s10.launcher.R;

/**
 * On action_show_rate_dialog, asks the user to rate the app; "Rate" opens its store page.
 */
final class RateDialogReceiver extends BroadcastReceiver {
    final ParallaxWallpaperActivity activity;

    RateDialogReceiver(ParallaxWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialog is built on the activity rather than the broadcast's context, so it takes the
        // activity's theme and window.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setNegativeButton(R.string.later, null)
                .setPositiveButton(R.string.rate, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .show();
    }
}
