package com.model.s.launcher;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/** Shows the home menu: settings, system settings, the side menu, the gesture guide, overlay permission, restart, tips. */
final class Launcher$41
implements Runnable {
    final Launcher this$0;

    Launcher$41(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = this.this$0;
        MaterialDialog md = new MaterialDialog(launcher);
        md.setTitle(launcher.getText(R.string.home_menu));
        md.addItem(launcher.getText(R.string.home_menu_settings), new Launcher$45(launcher));
        md.addItem(launcher.getText(R.string.home_menu_system_settings), new Launcher$46(launcher));
        md.addItem(launcher.getText(R.string.home_menu_sidebar), new OpenSlidingMenuClickListener(launcher));
        md.addItem(launcher.getText(R.string.home_menu_gestures), v -> launcher.showGestureGuide(new Launcher$116()));
        md.addItem(launcher.getText(R.string.home_menu_overlay), v -> launcher.showOverlayPermissionDialog());
        md.addItem(launcher.getText(R.string.home_menu_restart), v -> launcher.showRestartDialog());
        md.addItem(launcher.getText(R.string.home_menu_parallel_space), v -> launcher.showParallelSpaceTips());
        md.addButton(launcher.getText(R.string.home_menu_close), new Launcher$41$1(md));
        md.show();
    }
}
