/*
 * A dialog button listener with an empty body, so a click has no extra effect.
 */
package com.model.s.launcher;

import android.content.DialogInterface;

final class IgnoreDialogClickListener
implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
