// Placeholder: build/res.sh copies it only while src/main/java/com/gallerio/compat/ParallaxWallpaperActivity.java
// waits in build/pending (the wallpaper issue), so that the store's click listeners compile.
package com.gallerio.compat;

import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxWallpaperActivity extends AppCompatActivity {
    public static void dismissAndHideParallax(ParallaxWallpaperActivity activity, PopupWindow popup) {
        popup.dismiss();
    }
}
