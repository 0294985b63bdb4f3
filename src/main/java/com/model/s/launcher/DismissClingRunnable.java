/*
 * Dismisses a first-run tip: hides it and drops its views, starts a SaveClingDismissedThread given
 * this runnable, then runs the optional post-animation callback.
 */
package com.model.s.launcher;

final class DismissClingRunnable
implements Runnable {
    final Launcher launcher;
    final Cling cling;
    final String flag;
    final Runnable postAnimationCb;
    DismissClingRunnable(Launcher launcher, Cling cling, String flag, Runnable postAnimationCb) {
        this.launcher = launcher;
        this.cling = cling;
        this.flag = flag;
        this.postAnimationCb = postAnimationCb;
    }

    @Override
    public final void run() {
        this.cling.cleanup();
        // The thread is started, not joined, so the callback runs without waiting for it.
        new SaveClingDismissedThread(this).start();
        if (this.postAnimationCb != null) {
            this.postAnimationCb.run();
        }
    }
}
