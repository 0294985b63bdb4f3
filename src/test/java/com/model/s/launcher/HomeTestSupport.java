/*
 * Static helpers shared by the home-screen tests. installApp registers a launchable activity named
 * pkg.Main with the package manager's shadow; drainTaskRunner waits for a task queued on
 * TaskRunner and then runs the main looper, so results the launcher posts back are applied. find
 * and withText search a view tree depth first, and tapInDialog and press click inside the latest
 * dialog and then idle the main looper, so the click's effects are done before the caller asserts.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tasks.TaskRunner;

/** Installs apps, waits for the launcher's background work, finds views and taps dialog rows by their text. */
public final class HomeTestSupport {
    /** Installs the launchable app pkg/pkg.Main with the label. */
    public static ComponentName installApp(String pkg, String label) {
        // Tests rely on the pkg + ".Main" class name, for example com.example.alpha.Main in the
        // badge broadcast.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // The label may be null, as some callers pass it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter makes the activity show up as an app the launcher lists.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    static void drainTaskRunner() throws InterruptedException {
        // Queues a task that opens the latch and waits for it for at most 20 seconds, failing the
        // test on timeout; the idle() afterwards runs what the background work posted to the UI
        // thread.
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Pre-order search: root itself is returned if it matches; otherwise the first match in
        // child order, or null when none matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // Matches the whole text exactly, so buttons, which are TextViews, are found as well as
        // list rows.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button of the latest dialog that reads text, then lets the UI thread run. */
    public static Dialog tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view reads text, withText returns null and this click throws a
        // NullPointerException.
        withText(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Presses a button of the latest alert dialog (its listener runs through the UI thread's queue). */
    static AlertDialog press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // which is one of AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
