package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/** Hands a job to the scheduler off the UI thread; a refused job is reported, not thrown. */
public final class JobScheduleTask implements Runnable {
    private final JobScheduler scheduler;
    private final JobInfo info;
    private final Context context;

    public JobScheduleTask(JobScheduler scheduler, JobInfo info, Context context) {
        this.scheduler = scheduler;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            scheduler.schedule(info);
        } catch (Exception e) {
            MobclickAgent.reportError(context, Log.getStackTraceString(e));
        }
    }
}
