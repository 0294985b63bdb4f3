package com.model.s.launcher;

import android.view.View;
import android.widget.AdapterView;

final class Launcher$52
implements AdapterView.OnItemClickListener {
    final Launcher val$launcher;
    Launcher$52(Launcher launcher) {
        this.val$launcher = launcher;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // Row 0 picks an action, row 1 a widget, the rows after them the launcher's own widgets.
        if (n == 0) {
            this.val$launcher.pickActionInLowSdk();
        } else if (n == 1) {
            this.val$launcher.pickWidgetInLowSdk();
        } else if (n >= 2) {
            this.val$launcher.addKKWidget(n - 2);
        }
    }
}
