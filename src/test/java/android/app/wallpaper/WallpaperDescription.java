package android.app.wallpaper;

/**
 * Stand-in for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * members: android-all 15 (sdk 35) lacks it, and without it WallpaperManager fails to load in tests.
 */
public final class WallpaperDescription {
}
