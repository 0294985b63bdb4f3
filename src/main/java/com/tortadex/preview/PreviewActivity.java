package com.tortadex.preview;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.wallpaper.WallpaperItem;

/** Smallest version, with only what ItemClickListener calls (the live-wallpaper issue writes the screen). */
public class PreviewActivity extends AppCompatActivity {
    public static void start(Context context, WallpaperItem item, boolean fromMine) {
    }
}
