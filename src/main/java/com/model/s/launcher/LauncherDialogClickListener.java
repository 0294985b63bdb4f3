/*
 * Dialog button listener that sends a click to one of two static Launcher handlers, passing along
 * its stored launcher and the clicked dialog.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {

    public final Launcher launcher;

    public final int kind;

    public LauncherDialogClickListener(int kind, Launcher launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 selects the primary handler, and every other value goes to the secondary one.
        switch (kind) {

            case 0 : {
                Launcher.handlePrimaryDialogClick(launcher, dialog);
                break;
            }

            default : {
                Launcher.handleSecondaryDialogClick(launcher, dialog);
                break;
            }
        }
    }
}
