package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Click handler that only dismisses the captured dialog.
 */
final class Launcher$14
implements View.OnClickListener {
    final MaterialDialog val$dialog;
    Launcher$14(MaterialDialog materialDialog) {
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
