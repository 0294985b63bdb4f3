/*
 * A click listener bound at construction to one dialog; the clicked view plays no part in what it
 * does.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Click handler that only dismisses the captured dialog.
 */
final class CloseHomeMenuClickListener
implements View.OnClickListener {
    final MaterialDialog dialog;

    CloseHomeMenuClickListener(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
