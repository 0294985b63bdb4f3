/*
 * Static wrappers that read GPU time from frame metrics and complete a future with a value.
 */
package app.http;

import android.view.FrameMetrics;

import java.util.concurrent.CompletableFuture;

public final class ApiCompat6 {
    public static long getGpuDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.GPU_DURATION);
    }

    public static void complete(CompletableFuture future, Object value) {
        // The boolean result of complete is dropped, and it is false when the future was already
        // done.
        future.complete(value);
    }
}
