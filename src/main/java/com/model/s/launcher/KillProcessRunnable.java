/*
 * Ends the app process on whatever thread runs it. It first tells the analytics library the
 * process is being killed, because killProcess on its own pid stops everything after it.
 */
package com.model.s.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class KillProcessRunnable
implements Runnable {
    final Launcher launcher;
    KillProcessRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        MobclickAgent.onKillProcess(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
