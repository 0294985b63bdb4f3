/*
 * Static wrappers that set a job's storage-not-low requirement and clear the color space a bitmap
 * decode reported.
 */
package app.http;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class ApiCompat5 {
    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
