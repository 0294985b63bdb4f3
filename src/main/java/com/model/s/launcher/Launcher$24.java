package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

final class Launcher$24
implements View.OnClickListener {
    final MaterialDialog val$dialog;
    Launcher$24(MaterialDialog materialDialog) {
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
