package android.support.v4.media;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.FrameMetrics;
import android.view.PointerIcon;

public final class FrameMetricsHelpers {
    // Return the input handling duration from a FrameMetrics.
    public static long getInputHandlingDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION);
    }

    // Parse an HTML string with the given flags.
    public static Spanned fromHtml(int flags, String source) {
        // The platform takes source before flags, the reverse of this method's parameters.
        return Html.fromHtml(source, flags);
    }

    // Fetch a pointer icon by its system id.
    public static PointerIcon getSystemPointerIcon(int iconType, Context ctx) {
        // The platform takes the context first, so the arguments are swapped here.
        return PointerIcon.getSystemIcon(ctx, iconType);
    }
}
