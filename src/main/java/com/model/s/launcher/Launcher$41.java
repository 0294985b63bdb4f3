package com.model.s.launcher;

import android.content.Intent;

import com.gallery.imageselector.ImageSelectorActivity;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s10.launcher.R;
import com.welrovan.toolboxlib.ToolboxActivity;

import app.store.events.ToolbarActionClickListener;

/**
 * Shows the home menu: settings, system settings, the side menu, the theme store, the toolbox (its choice comes back to
 * the launcher), the notification screen, the photo frame (its picture picked first), the gesture guide, overlay
 * permission, restart, tips.
 */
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
        md.addItem(launcher.getText(R.string.home_menu_theme_store), new ToolbarActionClickListener(launcher, 3));
        md.addItem(launcher.getText(R.string.home_menu_toolbox),
                v -> launcher.startActivityForResult(new Intent(launcher, ToolboxActivity.class), Launcher.REQUEST_TOOLBOX));
        md.addItem(launcher.getText(R.string.home_menu_notifications),
                v -> launcher.startActivity(new Intent(launcher, NotificationToolbarMoreActivity.class)));
        md.addItem(launcher.getText(R.string.home_menu_photo_frame),
                v -> launcher.startActivityForResult(new Intent(launcher, ImageSelectorActivity.class), Launcher.REQUEST_PICK_PHOTO_FRAME));
        md.addItem(launcher.getText(R.string.home_menu_gestures), v -> launcher.showGestureGuide(new Launcher$116()));
        md.addItem(launcher.getText(R.string.home_menu_overlay), v -> launcher.showOverlayPermissionDialog());
        md.addItem(launcher.getText(R.string.home_menu_restart), v -> launcher.showRestartDialog());
        md.addItem(launcher.getText(R.string.home_menu_parallel_space), v -> launcher.showParallelSpaceTips());
        md.addButton(launcher.getText(R.string.home_menu_close), new Launcher$41$1(md));
        md.show();
    }
}
