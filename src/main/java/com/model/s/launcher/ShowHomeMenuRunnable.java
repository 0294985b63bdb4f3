/*
 * Builds and shows a new home-menu dialog on each run, with the items in the order they are added
 * and each item wired to one action of the launcher. The toolbox and photo-frame items start
 * activities for a result, so the user's choice returns to the launcher under the request codes
 * REQUEST_TOOLBOX and REQUEST_PICK_PHOTO_FRAME. The single button closes the dialog through a
 * listener that holds it.
 */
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
final class ShowHomeMenuRunnable
implements Runnable {
    final Launcher launcher;

    ShowHomeMenuRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // The dialog uses the launcher as its context, so it lives in the launcher's window.
        MaterialDialog md = new MaterialDialog(launcher);
        md.setTitle(launcher.getText(R.string.home_menu));
        md.addItem(launcher.getText(R.string.home_menu_settings), new HomeMenuSettingsClickListener(launcher));
        md.addItem(launcher.getText(R.string.home_menu_system_settings), new HomeMenuSystemSettingsClickListener(launcher));
        md.addItem(launcher.getText(R.string.home_menu_sidebar), new OpenSlidingMenuClickListener(launcher));
        md.addItem(launcher.getText(R.string.home_menu_theme_store), new ToolbarActionClickListener(launcher, 3));
        md.addItem(launcher.getText(R.string.home_menu_toolbox),
                v -> launcher.startActivityForResult(new Intent(launcher, ToolboxActivity.class), Launcher.REQUEST_TOOLBOX));
        md.addItem(launcher.getText(R.string.home_menu_notifications),
                v -> launcher.startActivity(new Intent(launcher, NotificationToolbarMoreActivity.class)));
        md.addItem(launcher.getText(R.string.home_menu_photo_frame),
                v -> launcher.startActivityForResult(new Intent(launcher, ImageSelectorActivity.class), Launcher.REQUEST_PICK_PHOTO_FRAME));
        // Passes an empty task, so whatever the gesture guide runs through it does nothing.
        md.addItem(launcher.getText(R.string.home_menu_gestures), v -> launcher.showGestureGuide(new NoOpRunnable()));
        md.addItem(launcher.getText(R.string.home_menu_overlay), v -> launcher.showOverlayPermissionDialog());
        md.addItem(launcher.getText(R.string.home_menu_restart), v -> launcher.showRestartDialog());
        md.addItem(launcher.getText(R.string.home_menu_parallel_space), v -> launcher.showParallelSpaceTips());
        // The close listener receives this same dialog instance so that it can dismiss it.
        md.addButton(launcher.getText(R.string.home_menu_close), new CloseHomeMenuClickListener(md));
        md.show();
    }
}
