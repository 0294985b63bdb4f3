package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Detaches the captured cling view from the captured container when run.
 */
final class Launcher$112
implements Runnable {
    final ViewGroup val$container;
    final View val$cling;

    Launcher$112(ViewGroup viewGroup, View view) {
        this.val$container = viewGroup;
        this.val$cling = view;
    }

    @Override
    public final void run() {
        this.val$container.removeView(this.val$cling);
    }
}
