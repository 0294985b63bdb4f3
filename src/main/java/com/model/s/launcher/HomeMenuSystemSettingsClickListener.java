package com.model.s.launcher;

import android.view.View;

/** Home menu row: opens the system settings once the menu has closed. */
final class HomeMenuSystemSettingsClickListener
implements View.OnClickListener {
    final Launcher launcher;

    HomeMenuSystemSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        this.launcher.mDragLayer.post(new SystemSettingsRunnable(this));
    }
}
