package com.model.s.launcher;

import android.view.View;
import android.widget.AdapterView;

final class AddMenuItemClickListener
implements AdapterView.OnItemClickListener {
    final Launcher launcher;
    AddMenuItemClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 picks an action, row 1 a widget, the rows after them the launcher's own widgets.
        if (position == 0) {
            this.launcher.pickActionInLowSdk();
        } else if (position == 1) {
            this.launcher.pickWidgetInLowSdk();
        } else if (position >= 2) {
            this.launcher.addKKWidget(position - 2);
        }
    }
}
