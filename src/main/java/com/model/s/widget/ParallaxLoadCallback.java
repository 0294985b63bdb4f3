package com.model.s.widget;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

import category.WallpaperCategory;
import loader.WallpaperLoader;

/**
 * A first load and a refresh both replace the widget's items with a new random pick. Errors are
 * ignored, so the current items stay.
 */
final class ParallaxLoadCallback implements WallpaperLoader.LoadCallback {
    final ParallaxWallpaperDisplayWidgetView owner;

    ParallaxLoadCallback(ParallaxWallpaperDisplayWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Exception e) {

    }

    @Override
    public final void onLoadSuccess(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories) {
        ParallaxWallpaperDisplayWidgetView.setRandomWallpapers(owner, wallpapers);
    }

    @Override
    public final void onRefreshSuccess(ArrayList<WallpaperItem> wallpapers, ArrayList<WallpaperCategory> categories) {
        ParallaxWallpaperDisplayWidgetView.setRandomWallpapers(owner, wallpapers);
    }
}
