/*
 * Holds one widget item and calls bindAppWidget with it when run, so the binding can be posted and
 * done later.
 */
package com.model.s.launcher;

final class BindAppWidgetRunnable
implements Runnable {
    final Launcher launcher;
    final LauncherAppWidgetInfo item;

    BindAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
