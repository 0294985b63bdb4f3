/*
 * View click listener that opens the stored launcher's sliding menu, passing true to showMenu.
 */
package com.model.s.launcher;

import android.view.View;

public final class OpenSlidingMenuClickListener implements View.OnClickListener {

    public final Launcher launcher;

    public OpenSlidingMenuClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        launcher.getSlidingMenu().showMenu(true);
    }
}
