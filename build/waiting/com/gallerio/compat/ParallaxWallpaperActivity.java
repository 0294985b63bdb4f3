// Placeholder: build/res.sh copies it only while src/main/java/com/gallerio/compat/ParallaxWallpaperActivity.java
// waits in build/pending (the wallpaper issue), so that the store's click listeners and the parallax widget compile.
package com.gallerio.compat;

import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;

public class ParallaxWallpaperActivity extends AppCompatActivity {
    public static ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    public static void dismissAndHideParallax(ParallaxWallpaperActivity activity, PopupWindow popup) {
        popup.dismiss();
    }
}
