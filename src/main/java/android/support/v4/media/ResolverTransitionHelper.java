/*
 * Static one-call wrappers that open a content Uri for reading, set a view's accessibility live
 * region, schedule an exact wall-clock alarm and add a transition listener; none keep state.
 */
package android.support.v4.media;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.transition.Transition;
import android.view.View;

import java.io.FileNotFoundException;

public final class ResolverTransitionHelper {
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri, CancellationSignal signal) throws FileNotFoundException {
        // Mode "r" opens read-only; cancelling the signal can abort the open, and
        // FileNotFoundException reaches the caller.
        return contentResolver.openFileDescriptor(uri, "r", signal);
    }

    public static void setLiveRegion(int mode, View view) {
        // The mode is passed through unchecked, so it has to be one of View's live-region
        // constants.
        view.setAccessibilityLiveRegion(mode);
    }

    public static void scheduleExact(AlarmManager alarmManager, long triggerAt, PendingIntent operation) {
        // With RTC_WAKEUP, triggerAt is wall-clock milliseconds since the epoch and the
        // alarm wakes the device.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, operation);
    }

    public static void addStartListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }
}
