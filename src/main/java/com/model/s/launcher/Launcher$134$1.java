package com.model.s.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$134$1
implements Runnable {
    final Launcher$134 this$0;

    Launcher$134$1(Launcher$134 launcher$134) {
        this.this$0 = launcher$134;
    }

    @Override
    public final void run() {
        // Reports the kill to analytics before ending the process, since nothing runs afterward.
        MobclickAgent.onKillProcess(this.this$0.launcher);
        Process.killProcess(Process.myPid());
    }
}
