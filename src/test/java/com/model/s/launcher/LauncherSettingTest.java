/*
 * Drives the settings activity's preference rows and the dialogs they open. tap clicks a row by
 * its order and idles the main looper so the dialog appears, and press clicks a dialog button. The
 * lock pattern test follows the request into the chooser activity, where dots are tapped by their
 * labels. The restart test checks that the process is only killed once the launcher resumes. The
 * video test checks the thank-you message.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static com.model.s.launcher.HomeTestSupport.press;
import static com.model.s.launcher.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The settings screen: lock pattern, restart, rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own settings
     * activity, built up to the resumed state.
     */
    private final LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();

    /**
     * Returns the preference so a test can inspect its state after the click.
     */
    private Preference tap(String key) {
        Preference entry = settings.findPreference(key);
        settings.getListView().performItemClick(null, entry.getOrder(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    @Test
    public void lockPatternEntryStartsTheChooserThatSavesFourDotsOrMore() {
        tap("lock_pattern");
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // 1102 is expected while no pattern is stored; once one is saved, the same entry asks with
        // 1107 instead.
        assertEquals(1102, request.requestCode);

        // The chooser is built from the recorded intent, as settings would have started it.
        ActivityController<ChooseLockPattern> chooser = Robolectric.buildActivity(ChooseLockPattern.class, request.intent).setup();
        ChooseLockPattern activity = chooser.get();
        // Three dots are too few: the save button stays disabled below four.
        for (String dot : new String[] {"1", "2", "3"}) {
            withText(activity.getWindow().getDecorView(), dot).performClick();
        }
        assertFalse(activity.findViewById(R.id.lock_pattern_save).isEnabled());
        // Retry clears the short pattern before a four-dot one is drawn.
        activity.findViewById(R.id.lock_pattern_retry).performClick();
        for (String dot : new String[] {"5", "1", "9", "3"}) {
            withText(activity.getWindow().getDecorView(), dot).performClick();
        }
        activity.findViewById(R.id.lock_pattern_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The pattern ends up in default preferences under the chooser's key, and the stored
        // string is compared literally.
        assertEquals("4082", PreferenceManager.getDefaultSharedPreferences(settings).getString(ChooseLockPattern.PREF_LOCK_PATTERN, null));

        // With a pattern stored, the same entry and confirmation now ask with request code 1107.
        tap("lock_pattern");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1107, shadowOf(settings).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void restartEntryRestartsTheLauncherWhenItShowsNext() throws Exception {
        // The launcher is paused before the restart is requested, so the restart can wait for it
        // to come back.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup().pause();
        tap("restart");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        // Nothing is killed while the launcher is paused, even though settings has already
        // finished.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Resuming the launcher and draining the task runner lets the pending restart run, which
        // kills this process's pid.
        launcher.resume();
        drainTaskRunner();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void watchVideoEntryThanksForTheRewardThenOffersItselfAgain() {
        Preference entry = tap("watch_video");
        assertEquals(settings.getString(R.string.setting_watch_video_thanks),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The entry stays enabled so the reward can be offered again.
        assertTrue(entry.isEnabled());
    }
}
