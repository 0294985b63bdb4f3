/*
 * Periodic job that brings the Launcher activity to the front under three conditions: more than
 * two hours have passed since the time stored under Launcher.PREF_LAUNCHER_STOP_TIMES, no music is
 * playing, and the app is not already the front process. startUploadService cancels any pending
 * job with id 1010, builds a persisted job that repeats every two hours, and hands it to a
 * TaskRunner task for scheduling. The system then calls onStartJob once per period.
 */
package com.model.s.launcher.alive;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.util.OsUtil;

import java.util.List;

import tasks.TaskRunner;

import jobs.JobScheduleTask;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // When the preference is missing the default is -1, so the elapsed time is huge and the
        // time check passes.
        long lastRunTime = sp.getLong(Launcher.PREF_LAUNCHER_STOP_TIMES, -1L);
        if ((System.currentTimeMillis() - lastRunTime) > (2 * AlarmManager.INTERVAL_HOUR)
                && audioManager != null
                && !audioManager.isMusicActive()
                && !OsUtil.isSelfFrontProcess(this)) {

            // NEW_TASK is needed because the activity is started from a service context, not from
            // an activity.
            Intent workIntent = new Intent(getApplicationContext(), Launcher.class);
            workIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            workIntent.putExtra("extra_jbo_start", true);
            try {
                startActivity(workIntent);
            } catch (Exception ignore) {
            }
        }

        // Returning false tells the system the work is already finished, so jobFinished never
        // needs to be called.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a run that was stopped early; the
        // periodic schedule goes on as usual.
        return false;
    }

    public static void startUploadService(Context context) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }

        List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
        // Any pending job with the same id is cancelled before the new one is built, so only one
        // copy exists and its period starts fresh.
        for (JobInfo pendingJob : pendingJobs) {
            if (pendingJob.getId() == 1010) {
                jobScheduler.cancel(1010);
                break;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(
                1010,
                new ComponentName(context, AliveJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // A persisted job survives a reboot, which requires the app to hold the
        // RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);//是否在充电时才允许 job 运行
        builder.setPeriodic(AlarmManager.INTERVAL_HOUR * 2);
        final JobInfo jobInfo = builder.build();

        TaskRunner.execute(new JobScheduleTask(jobScheduler, jobInfo, context));
    }
}
