/*
 * Moves process termination onto the launcher's UI thread, where UiThreadKillProcessRunnable
 * reports to analytics and then kills the process.
 */
package com.model.s.launcher;

final class KillProcessOnUiThreadRunnable
implements Runnable {
    final Launcher launcher;

    KillProcessOnUiThreadRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.runOnUiThread(new UiThreadKillProcessRunnable(this));
    }
}
