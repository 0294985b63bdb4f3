// Stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription: Robolectric 4.18's
// WallpaperManager shadow names it in its methods; with SDK 35 it is missing and WallpaperManager
// cannot load. This empty class lets the shadow load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
