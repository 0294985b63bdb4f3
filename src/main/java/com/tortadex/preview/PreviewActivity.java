package com.tortadex.preview;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.wallpaper.WallpaperItem;

/** The wallpaper preview screen; the smallest form the store's live wallpapers need (the wallpaper issue owns it). */
public class PreviewActivity extends AppCompatActivity {
    public static void start(Context context, WallpaperItem item, boolean fromDiy) {
        context.startActivity(new Intent(context, PreviewActivity.class).putExtra("wallpaper_name", item.getName())
                .putExtra("from_diy", fromDiy).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
