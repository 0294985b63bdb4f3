package com.model.s.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$128
implements Runnable {
    final Launcher this$0;
    Launcher$128(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        // Analytics is told first, since the process ends at killProcess.
        MobclickAgent.onKillProcess(this.this$0);
        Process.killProcess(Process.myPid());
    }
}
