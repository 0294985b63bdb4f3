/*
 * Broadcast receiver for the GL wallpaper service that reacts to two actions: a changed item list
 * reloads the service's items, and a parallax sensitivity change copies the X and Y values from
 * WallpaperPrefs into the renderer.
 */
package com.tortadex.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import r4.WallpaperPrefs;

final class GlWallpaperReceiver extends BroadcastReceiver {
    final GlLiveWallpaperServices service;

    GlWallpaperReceiver(GlLiveWallpaperServices service) {
        this.service = service;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_changed_live_wallpaper_items")) {
            // Both branches do nothing while the renderer is null, so broadcasts that arrive
            // before it exists are dropped.
            if (service.renderer != null) {
                GlLiveWallpaperServices.reloadItems(service);
            }
        } else if (TextUtils.equals(action, "action_parallax_sensitivity_change")) {
            if (service.renderer != null) {
                float sx = WallpaperPrefs.getParallaxSensitivityX(context);
                float sy = WallpaperPrefs.getParallaxSensitivityY(context);
                service.renderer.setScaleX(sx);
                service.renderer.setScaleY(sy);
            }
        }
    }
}
