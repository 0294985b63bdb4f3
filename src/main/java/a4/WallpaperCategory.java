package a4;

/** A category of the wallpaper catalogue. */
public class WallpaperCategory {
    private final String name;

    public WallpaperCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
