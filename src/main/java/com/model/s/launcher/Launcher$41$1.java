package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;

/**
 * Click handler that only dismisses the captured dialog.
 */
final class Launcher$41$1
implements View.OnClickListener {
    final MaterialDialog val$md;

    Launcher$41$1(MaterialDialog materialDialog) {
        this.val$md = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$md.dismiss();
    }
}
