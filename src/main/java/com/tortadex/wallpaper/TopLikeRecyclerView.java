/*
 * Shows a list of wallpapers in one horizontal row. It owns its own WallpaperRows, calls
 * disableVideo on it once at construction, and rebuilds it on each setItems call.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The most liked wallpapers in one scrolling row of grid tiles.
 */
public class TopLikeRecyclerView extends RecyclerView {
    private final WallpaperRows rows = new WallpaperRows();

    public TopLikeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        rows.disableVideo();
        setAdapter(new WallpaperAdapter(context, rows));
    }

    /**
     * Replaces the wallpapers, rebuilds the rows and redraws the whole list. buildRows has to come
     * after setWallpapers so the adapter sees rows made from the new items.
     */
    public void setItems(ArrayList<WallpaperItem> items) {
        rows.setWallpapers(items);
        rows.buildRows();
        getAdapter().notifyDataSetChanged();
    }
}
