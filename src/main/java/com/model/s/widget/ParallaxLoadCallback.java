/*
 * Relays WallpaperLoader results to a ParallaxWallpaperDisplayWidgetView. A success and an update
 * are handled the same way: the wallpaper list goes to setRandomWallpapers, so each delivery
 * reshuffles the widget's picks. The category lists are never read.
 */
package com.model.s.widget;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

import a4.WallpaperCategory;
import w4.WallpaperLoader;

final class ParallaxLoadCallback implements WallpaperLoader.LoadCallback {
    final ParallaxWallpaperDisplayWidgetView owner;

    ParallaxLoadCallback(ParallaxWallpaperDisplayWidgetView owner) {
        this.owner = owner;
    }

    /**
     * A failed load changes nothing, so the widget keeps whatever it last showed.
     */
    @Override
    public final void onFailure(Exception e) {

    }

    @Override
    public final void onSuccess(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories) {
        ParallaxWallpaperDisplayWidgetView.setRandomWallpapers(owner, wallpapers);
    }

    @Override
    public final void onUpdate(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories) {
        ParallaxWallpaperDisplayWidgetView.setRandomWallpapers(owner, wallpapers);
    }
}
