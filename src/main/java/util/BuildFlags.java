package util;

/**
 * Build-time switches.
 */
public final class BuildFlags {
    /**
     * Use the saved blur file even when no live wallpaper is set.
     */
    public static boolean FORCE_SAVED_BLUR = false;

    /**
     * Measure the screen with getRealMetrics (including the system bars).
     */
    public static boolean HAS_REAL_METRICS = true;
}
