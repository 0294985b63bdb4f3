/*
 * Static one-line wrappers: one reads the sync duration from frame metrics, the other sets a job's
 * maximum delay for content triggers.
 */
package app.http;

import android.app.job.JobInfo;
import android.view.FrameMetrics;

public final class ApiCompat2 {
    public static long getSyncDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.SYNC_DURATION);
    }

    public static void setContentTriggerMaxDelay(JobInfo.Builder builder, long durationMs) {
        builder.setTriggerContentMaxDelay(durationMs);
    }
}
