package com.model.s.launcher;

import android.appwidget.AppWidgetHostView;

final class Launcher$15
implements Runnable {
    final int val$appWidgetId;
    final Launcher this$0;
    final AppWidgetHostView val$layout;
    final int val$resultCode;

    Launcher$15(int n, int n2, AppWidgetHostView appWidgetHostView, Launcher launcher) {
        this.this$0 = launcher;
        this.val$appWidgetId = n;
        this.val$resultCode = n2;
        this.val$layout = appWidgetHostView;
    }

    @Override
    public final void run() {
        // The container and screen are read from the pending add info when this runs, not when it
        // was created.
        this.this$0.completeAddAppWidget(this.val$appWidgetId, this.this$0.mPendingAddInfo.container, this.this$0.mPendingAddInfo.screenId, this.val$layout, this.this$0.mPendingAddWidgetInfo);
        Launcher launcher = this.this$0;
        // Any nonzero result code passes true.
        launcher.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
