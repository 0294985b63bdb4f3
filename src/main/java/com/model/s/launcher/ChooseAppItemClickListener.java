/*
 * Handles a pick in the choose-apps dialog: the row's app is launched, and with set-default
 * checked it first replaces the tapped shortcut, updating both the view and its stored item; the
 * dialog is then taken off the drag layer.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

final class ChooseAppItemClickListener
implements AdapterView.OnItemClickListener {
    final ChooseAppsLayout dialog;
    final View shortcutView;
    final Launcher launcher;
    final ArrayList subList;
    ChooseAppItemClickListener(Launcher launcher, ArrayList subList, ChooseAppsLayout dialog, View shortcutView) {
        this.launcher = launcher;
        this.subList = subList;
        this.dialog = dialog;
        this.shortcutView = shortcutView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes subList directly, so the adapter's rows must be in subList's
        // order.
        AppInfo appInfo = (AppInfo)this.subList.get(position);
        // With set-default checked, the picked app replaces the view's shortcut in place.
        // It keeps the same cell, screen, id and container, so the stored item keeps its position
        // and identity.
        if (this.dialog.isSetDefault()) {
            ShortcutInfo oldInfo = (ShortcutInfo)this.shortcutView.getTag();
            ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
            shortcutInfo.cellX = oldInfo.cellX;
            shortcutInfo.cellY = oldInfo.cellY;
            shortcutInfo.screenId = oldInfo.screenId;
            shortcutInfo.id = oldInfo.id;
            shortcutInfo.container = oldInfo.container;
            BubbleTextView bubbleTextView = (BubbleTextView)this.shortcutView;
            // Drops the picked component's icon-cache entry for the current user before the view
            // reads its icon through that same cache.
            this.launcher.mIconCache.remove(shortcutInfo.intent.getComponent(), UserHandleCompat.myUserHandle());
            bubbleTextView.applyFromShortcutInfo(shortcutInfo, this.launcher.mIconCache);
            LauncherModel.updateItemInDatabase(this.launcher, shortcutInfo);
        }
        Context context = LauncherApplication.getContext();
        String packageName = appInfo.componentName.getPackageName();
        // Null when the package has no launchable activity; then nothing starts, but the dialog is
        // still removed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addCategory("android.intent.category.LAUNCHER");
            // setFlags replaces any flags the launch intent had; NEW_TASK lets a context that is
            // not an activity start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
        this.launcher.mDragLayer.removeView(this.dialog);
    }
}
