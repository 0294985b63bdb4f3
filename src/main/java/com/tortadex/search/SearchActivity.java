package com.tortadex.search;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

/**
 * The wallpaper search; it searches the catalogue the parallax screen last loaded.
 */
public class SearchActivity extends AppCompatActivity {
    static ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    /** Hands over the loaded catalogue (the shared list, refilled in place by each load). */
    public static void setWallpapers(ArrayList<WallpaperItem> list) {
        wallpapers = list;
    }
}
