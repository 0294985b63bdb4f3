package com.model.s.launcher;

/**
 * Deferred task that binds the captured widget item when the launcher runs it.
 */
final class Launcher$103
implements Runnable {
    final Launcher launcher;
    final LauncherAppWidgetInfo item;

    Launcher$103(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.item = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        this.launcher.bindAppWidget(this.item);
    }
}
