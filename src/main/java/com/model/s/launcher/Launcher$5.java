package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class Launcher$5
implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final Launcher val$launcher;
    Launcher$5(Launcher launcher, MaterialDialog materialDialog) {
        this.val$launcher = launcher;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // Settings are started with the captured launcher as context before the dialog is
        // dismissed.
        LauncherSetting.startLauncherSetting(this.val$launcher);
        this.val$dialog.dismiss();
    }
}
