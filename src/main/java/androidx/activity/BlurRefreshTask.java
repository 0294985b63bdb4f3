package androidx.activity;

import com.model.s.launcher.blur.BlurWallpaperProvider;

/**
 * The app's own Runnable whose kind picks the work: 4 refreshes the blurred wallpaper of a
 * BlurWallpaperProvider target.
 */
public final class BlurRefreshTask implements Runnable {

    public final Object target;

    public final int kind;

    public BlurRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 4 : {
                BlurWallpaperProvider.refreshWallpaper((BlurWallpaperProvider) target);
                break;
            }

            default :
                break;
        }
    }
}
