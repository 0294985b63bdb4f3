/*
 * Dialog button listener that opens the lock pattern chooser with a mode code for request codes
 * 101 and 102, then closes the dialog.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.s.launcher.locker.ChooseLockPattern;

public final class LockPatternChooseListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int requestCode;

    public LockPatternChooseListener(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (requestCode) {

            case 101 : {
                // The mode code passed depends on whether Utilities.IS_IOS_LAUNCHER is set.
                ChooseLockPattern.startChooseLockActivity(Utilities.IS_IOS_LAUNCHER ? 1108 : 1102, activity);
                break;
            }

            case 102 : {
                ChooseLockPattern.startChooseLockActivity(1107, activity);
                break;
            }
        }
        // This runs after the switch for every request code, so any code other than 101 or 102
        // only dismisses the dialog.
        dialog.dismiss();
    }
}
