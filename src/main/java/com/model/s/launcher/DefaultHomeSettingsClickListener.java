/*
 * Button handler of the default-home dialog: opens the launcher's settings screen through
 * LauncherSetting, then dismisses the dialog it belongs to.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class DefaultHomeSettingsClickListener
implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;
    DefaultHomeSettingsClickListener(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.startLauncherSetting(this.launcher);
        this.dialog.dismiss();
    }
}
