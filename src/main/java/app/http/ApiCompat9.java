/*
 * Static wrappers over frame metrics, wallpaper, pointer icons, locale lists, job triggers and
 * futures. Each one forwards a single call to the object it is given.
 */
package app.http;

import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;
import android.view.FrameMetrics;
import android.view.PointerIcon;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import retrofit2.HttpException;

public final class ApiCompat9 {
    public static long getSwapBuffersDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION);
    }

    public static Drawable getDefaultWallpaperDrawable(WallpaperManager wallpaperManager) {
        // FLAG_LOCK selects the built-in lock-screen wallpaper, not the home-screen one.
        return wallpaperManager.getBuiltInDrawable(WallpaperManager.FLAG_LOCK);
    }

    public static PointerIcon getWaitIcon(Context context) {
        // TYPE_WAIT is the system's busy pointer.
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_WAIT);
    }

    public static Locale getFirstLocale(LocaleList list) {
        // Takes the first locale, which is the highest-priority entry of the list.
        return list.get(0);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    /**
     * After this, get() on the future throws an ExecutionException whose cause is this HTTP error.
     */
    public static void completeExceptionallyWith(CompletableFuture future, HttpException exception) {
        future.completeExceptionally(exception);
    }
}
