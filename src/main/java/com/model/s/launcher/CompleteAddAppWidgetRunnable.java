/*
 * Finishes adding a widget: the host view goes into the launcher's pending container and screen,
 * then spring-loaded mode is left.
 */
package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAddAppWidgetRunnable
implements Runnable {
    final int appWidgetId;
    final Launcher launcher;
    final AppWidgetHostView layout;
    final int resultCode;

    CompleteAddAppWidgetRunnable(int appWidgetId, int resultCode, AppWidgetHostView layout, Launcher launcher) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.resultCode = resultCode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // mPendingAddInfo is read when this runs, not when it was built, so it must still hold the
        // pending widget.
        this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
        this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
    }
}
