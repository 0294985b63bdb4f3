package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * First pass of a badge update, into folders too: every shortcut of the package takes the count,
 * and the folders holding one are collected for the second pass.
 */
class Workspace$27 implements Workspace.ItemOperator {
    final int val$missCount;
    final Workspace this$0;
    final PackageKey val$packageKey;
    final String val$packageName;
    final HashSet val$folderIds;

    Workspace$27(int missCount, Workspace workspace, PackageKey packageKey, String packageName, HashSet folderIds) {
        this.val$missCount = missCount;
        this.this$0 = workspace;
        this.val$packageKey = packageKey;
        this.val$packageName = packageName;
        this.val$folderIds = folderIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void evaluate(ItemInfo info, View view) {
        if (val$packageKey.updateFromItemInfo(info) && val$packageKey.mPackageName.equals(val$packageName)) {
            ((ShortcutInfo) info).badgeCount = val$missCount;
            if (view != null) {
                view.invalidate();
            }
            val$folderIds.add(info.container);
        }
    }
}
