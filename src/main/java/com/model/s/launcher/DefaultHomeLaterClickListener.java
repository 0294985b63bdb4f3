/*
 * Dismisses the dialog it was built with on any click, whichever view was clicked, and starts
 * nothing else.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class DefaultHomeLaterClickListener
implements View.OnClickListener {
    final MaterialDialog dialog;
    DefaultHomeLaterClickListener(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
