package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The wallpaper grid; the smallest form the parallax widget needs (the wallpaper issue owns it). */
public class WallpaperRecyclerView extends RecyclerView {
    /** How the grid shows its wallpapers. */
    public static int displayType;

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
