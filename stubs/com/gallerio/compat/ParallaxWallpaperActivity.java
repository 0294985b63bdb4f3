// Placeholder for src/main/java/com/gallerio/compat/ParallaxWallpaperActivity.java, which waits in
// build/pending for the wallpaper screens' issue, so that ItemClickListener compiles: only the member
// it calls (kind 3), which here just dismisses the popup. Delete this file when the real class
// leaves build/pending.
package com.gallerio.compat;

import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

public class ParallaxWallpaperActivity extends AppCompatActivity {
    public static void dismissAndHideParallax(ParallaxWallpaperActivity activity, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }
}
