/*
 * Deferred task that sets a layout-params height to the bottom inset of the launcher's drag layer,
 * leaving the height unchanged when the context is not a Launcher or the layer or its insets are
 * null.
 */
package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.widget.LinearLayout;

import com.model.s.launcher.DragLayer;
import com.model.s.launcher.Launcher;

final class DragInsetsRunnable implements Runnable {

    final Context context;
    final LinearLayout.LayoutParams params;

    DragInsetsRunnable(Context context, LinearLayout.LayoutParams params) {
        this.context = context;
        this.params = params;
    }

    public final void run() {
        if (context instanceof Launcher) {
            DragLayer dragLayer = ((Launcher) context).getDragLayer();
            if (dragLayer != null && dragLayer.getInsets() != null) {
                params.height = dragLayer.getInsets().bottom;
            }
        }
    }
}
