/*
 * Broadcast receiver bound to one live wallpaper engine; on the changed-items action it calls the
 * engine's reloadItems, ignores every other action, and makes no check on engine state first.
 */
package com.tortadex.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LiveWallpaperItemsReceiver extends BroadcastReceiver {
    final LiveWallpaperServices.LiveWallpaperEngine service;

    LiveWallpaperItemsReceiver(LiveWallpaperServices.LiveWallpaperEngine service) {
        this.service = service;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_changed_live_wallpaper_items")) {
            service.reloadItems();
        }
    }
}
