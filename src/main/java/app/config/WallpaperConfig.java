package app.config;

/**
 * The settings of a 3D photo wallpaper, read from its config.json.
 */
public final class WallpaperConfig {
    public static final WallpaperConfig DEFAULT = new WallpaperConfig();
}
