/*
 * Static wrappers that read one color component, set a job's battery-not-low requirement and clear
 * a decode option's preferred color space.
 */
package app.http;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public final class ApiCompat3 {
    public static float getGreen(Color color) {
        // Component index 1 is green only when the color uses an RGB model.
        return color.getComponent(1);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
