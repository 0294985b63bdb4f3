package android.support.v4.media;

import android.app.Activity;
import android.icu.util.TimeZone;
import android.view.DragEvent;
import android.view.FrameMetrics;

public final class TimeZoneDragHelpers {
    // Return the layout and measure duration from a FrameMetrics.
    public static long getLayoutMeasureDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION);
    }

    // Return the ICU UTC time zone.
    public static TimeZone getUtcTimeZone() {
        // ICU resolves "UTC" by ID; the result has zero offset and no daylight saving.
        return TimeZone.getTimeZone("UTC");
    }

    // Request drag-and-drop permissions for the event on an Activity.
    public static void requestDragPermissions(Activity activity, DragEvent event) {
        // The returned permissions object is dropped, so callers get no handle to release it.
        activity.requestDragAndDropPermissions(event);
    }
}
