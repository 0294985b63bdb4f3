package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.browser.trusted.BlurAndWeatherTask;

public final class WallpaperUtils {
    /** The wallpaper is shrunk by this factor and stretched back: the filtering blurs it. */
    static final int BLUR_DOWN_SAMPLE = 16;

    /** Blurs the current wallpaper at screen size and saves it to getDir("image")/blur (BlurAndWeatherTask kind 3). */
    public static void buildWallpaperBlur(Context context) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper == null) {
            return;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, width, height);
        wallpaper.draw(new Canvas(screen));
        Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(1, width / BLUR_DOWN_SAMPLE),
                Math.max(1, height / BLUR_DOWN_SAMPLE), true);
        new BlurAndWeatherTask(3, context, Bitmap.createScaledBitmap(small, width, height, true)).run();
    }
}
