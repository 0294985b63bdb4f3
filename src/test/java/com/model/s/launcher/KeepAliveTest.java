/*
 * Tests two ways the launcher gets started again: a persisted periodic job, and the reaction to
 * the boot-completed broadcast. The periodic job is scheduled when the launcher activity is set
 * up. setInFront fakes this app's own process importance through the shadow ActivityManager, so
 * the job service's onStartJob can be run directly with the app in the foreground and in the
 * background. The last stop time is faked by writing the preference the launcher keeps it in. Each
 * check reads the next started activity from the application shadow, where null means nothing was
 * launched.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import com.model.s.launcher.alive.AliveJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The periodic job that relaunches an idle launcher, and the launch at boot. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the process list seen through ActivityManager with one entry for this app's own
     * pid. The entry is foreground when front is true and cached otherwise, so code inspecting
     * running processes sees only that state.
     */
    private void setInFront(boolean front) {
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), null);
        self.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(self));
    }

    @Test
    public void launcherSchedulesTheJobThatRelaunchesItOnlyAfterTwoIdleHoursInTheBackground() throws Exception {
        // setup() drives the launcher to the resumed state, and the task runner is drained so the
        // scheduling work has finished before the job is looked up.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        drainTaskRunner();
        // 1010 is the id the job is expected under; getPendingJob returns null for an unknown id,
        // so a wrong id fails on the next line with a NullPointerException.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1010);
        assertEquals(new ComponentName(app, AliveJobService.class), job.getService());
        // 2 * INTERVAL_HOUR is 7,200,000 ms, a two-hour period.
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        // With the stop time just recorded, the job must launch nothing and return false even
        // though the app is in the background.
        launcher.pause().stop();
        setInFront(false);
        AliveJobService service = Robolectric.buildService(AliveJobService.class).create().get();
        assertFalse(service.onStartJob(null));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Backdates the stop time by three hours (10,800,000 ms), past the two-hour threshold, so
        // only the foreground check is left between the job and a relaunch.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Launcher.PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_HOUR).commit();
        // In front, the job still launches nothing although the idle time has passed.
        setInFront(true);
        service.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Background plus an old stop time: both conditions hold, and the launcher is started with
        // the job flag extra set.
        setInFront(false);
        service.onStartJob(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Launcher.class), started.getComponent());
        assertTrue(started.getBooleanExtra("extra_jbo_start", false));
    }

    @Test
    public void bootStartsTheLauncherOnlyWhenAnotherAppIsTheHome() {
        // With this app as the only home, boot records boot_flag in its own preference file and
        // starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is handled on the main looper, so it is idled before its effects are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).getBoolean("boot_flag", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        // Registers a second app's activity as a home screen (MAIN, HOME and DEFAULT, priority 1),
        // so a home query no longer resolves to this launcher alone.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Launcher.class), started.getComponent());
        // The extra is read with a default of 0, so a missing extra fails the check.
        assertEquals(1, started.getIntExtra("extra_boot", 0));
    }
}
