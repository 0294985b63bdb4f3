/*
 * Runs the UI-thread half of KillProcessOnUiThreadRunnable. It reports the kill to analytics using
 * the outer task's launcher, then kills the current process.
 */
package com.model.s.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class UiThreadKillProcessRunnable
implements Runnable {
    final KillProcessOnUiThreadRunnable task;

    UiThreadKillProcessRunnable(KillProcessOnUiThreadRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MobclickAgent.onKillProcess(this.task.launcher);
        // Kept last, since killing its own process ends execution here.
        Process.killProcess(Process.myPid());
    }
}
