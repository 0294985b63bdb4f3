package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

final class Launcher$26
implements AdapterView.OnItemClickListener {
    final ChooseAppsLayout val$dialog;
    final View val$folderView;
    final Launcher this$0;
    final ArrayList val$subList;
    Launcher$26(Launcher launcher, ArrayList arrayList, ChooseAppsLayout chooseAppsLayout, View view) {
        this.this$0 = launcher;
        this.val$subList = arrayList;
        this.val$dialog = chooseAppsLayout;
        this.val$folderView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // The position indexes the list captured at creation, so that list must match the
        // adapter's order.
        AppInfo appInfo = (AppInfo)this.val$subList.get(n);
        // With set-default checked, the picked app replaces the folder view's shortcut in place.
        // It keeps the same cell, screen, id and container, so the stored item keeps its position
        // and identity.
        if (this.val$dialog.isSetDefault()) {
            ShortcutInfo shortcutInfo2 = (ShortcutInfo)this.val$folderView.getTag();
            ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
            shortcutInfo.cellX = shortcutInfo2.cellX;
            shortcutInfo.cellY = shortcutInfo2.cellY;
            shortcutInfo.screenId = shortcutInfo2.screenId;
            shortcutInfo.id = shortcutInfo2.id;
            shortcutInfo.container = shortcutInfo2.container;
            BubbleTextView bubbleTextView = (BubbleTextView)this.val$folderView;
            // Dropped before applying, so the view does not reuse a cached icon for that
            // component.
            this.this$0.mIconCache.remove(shortcutInfo.intent.getComponent(), UserHandleCompat.myUserHandle());
            bubbleTextView.applyFromShortcutInfo(shortcutInfo, this.this$0.mIconCache);
            LauncherModel.updateItemInDatabase(this.this$0, shortcutInfo);
        }
        Context context = LauncherApplication.getContext();
        String packageName = appInfo.componentName.getPackageName();
        // The app is launched whether or not it was set as default. A package without a launch
        // intent is skipped silently.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(270532608);
            context.startActivity(intent);
        }
        // The chooser leaves the drag layer after every pick.
        this.this$0.mDragLayer.removeView(this.val$dialog);
    }
}
