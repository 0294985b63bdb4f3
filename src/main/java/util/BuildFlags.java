package util;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Build-time switches and the dp conversion.
 */
public final class BuildFlags {
    /**
     * When true, a saved effect set without its own background takes the system's built-in
     * wallpaper instead of the current one (which needs the storage permission).
     */
    public static boolean useBuiltInWallpaper = false;

    /**
     * Use the saved blur file even when no live wallpaper is set.
     */
    public static boolean FORCE_SAVED_BLUR = false;

    /**
     * Measure the screen with getRealMetrics (including the system bars).
     */
    public static boolean HAS_REAL_METRICS = true;

    public static int dipToPixels(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** The window draws the system bars' backgrounds itself. */
    public static void applyWindowFlags(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** A white status bar with dark icons. */
    public static void applyWindowStyle(Window window) {
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
