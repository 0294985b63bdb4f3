/*
 * Static wrappers that read input-handling time from frame metrics, toggle generated replies on a
 * notification action, fail a future with a throwable and compare a locale list.
 */
package app.http;

import android.app.Notification;
import android.os.LocaleList;
import android.view.FrameMetrics;

import java.util.concurrent.CompletableFuture;

public final class ApiCompat4 {
    public static long getInputDuration(FrameMetrics metrics) {
        return metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION);
    }

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
        builder.setAllowGeneratedReplies(allowGeneratedReplies);
    }

    public static void completeExceptionally(CompletableFuture future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    /**
     * The list is the receiver, so a null other gives false, while a null list throws.
     */
    public static boolean localeListEquals(Object other, LocaleList list) {
        return list.equals(other);
    }
}
