package com.model.s.launcher;

import android.view.View;

/** Home menu row: opens the launcher settings once the menu has closed. */
final class Launcher$45
implements View.OnClickListener {
    final Launcher this$0;

    Launcher$45(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.mDragLayer.post(new DeferredLauncherTask(this, 0));
    }
}
