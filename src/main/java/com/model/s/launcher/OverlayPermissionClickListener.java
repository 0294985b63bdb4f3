/*
 * Dialog button listener whose kind picks one of three actions. Kind 0 hands the click to a static
 * Launcher handler. Kind 1 logs a search-cancel event and dismisses the dialog. Any other kind
 * sends the user to the overlay permission settings screen. Kinds 0 and 1 cast activity to
 * Launcher, so for those kinds the stored activity must be a Launcher.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.model.s10.launcher.R;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int kind;

    public OverlayPermissionClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0 : {
                Launcher.handleLauncherDialogClick((Launcher) activity, dialog);
                break;
            }

            case 1 : {
                com.taboola.android.utils.AppUtils.logEvent(((Launcher) activity).getApplicationContext(),
                        "click_desktop_search_cancel");
                dialog.dismiss();
                break;
            }

            default : {
                // open the system screen for granting the draw-over-other-apps permission
                try {
                    // The package: URI points the settings screen at this app's own entry. Request
                    // code 2112 comes back to the activity in onActivityResult.
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())), 2112);
                } catch (Exception e) {
                    // If the settings screen cannot be started, a long toast tells the user
                    // instead. The dialog is dismissed in both cases.
                    Toast.makeText(activity, R.string.go_to_overlay_permission_fail, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
