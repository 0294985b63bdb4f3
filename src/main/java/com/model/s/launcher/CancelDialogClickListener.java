/*
 * Dialog button listener that dismisses the dialog on every click. The kind is stored, but kind 0
 * and every other value take the same dismiss path.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public CancelDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0 : {
                /* fall through */
            }

            default : {
                dialog.dismiss();
                break;
            }
        }
    }
}
