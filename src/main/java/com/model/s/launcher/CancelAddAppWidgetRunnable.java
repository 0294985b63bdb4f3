/*
 * Runs when adding a widget is cancelled: it leaves spring-loaded drag mode, passing true only for
 * a nonzero result code.
 */
package com.model.s.launcher;

final class CancelAddAppWidgetRunnable
implements Runnable {
    final int resultCode;
    final Launcher launcher;

    CancelAddAppWidgetRunnable(int resultCode, Launcher launcher) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
