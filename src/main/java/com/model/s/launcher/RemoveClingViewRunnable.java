/*
 * Runnable that detaches one cling view from its container when it runs, so the removal can happen
 * later rather than right away.
 */
package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

final class RemoveClingViewRunnable
implements Runnable {
    final ViewGroup container;
    final View cling;

    RemoveClingViewRunnable(ViewGroup container, View cling) {
        this.container = container;
        this.cling = cling;
    }

    @Override
    public final void run() {
        this.container.removeView(this.cling);
    }
}
