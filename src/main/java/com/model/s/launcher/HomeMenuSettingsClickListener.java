package com.model.s.launcher;

import android.view.View;

/** Home menu row: opens the launcher settings once the menu has closed. */
final class HomeMenuSettingsClickListener
implements View.OnClickListener {
    final Launcher launcher;

    HomeMenuSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.mDragLayer.post(new DeferredLauncherTask(this, 0));
    }
}
