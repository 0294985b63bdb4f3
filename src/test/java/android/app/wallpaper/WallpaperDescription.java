// Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this API-36 type, which the SDK 35
// android-all lacks, so WallpaperManager cannot load; the type only has to resolve (SDK 35 never calls it).
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
