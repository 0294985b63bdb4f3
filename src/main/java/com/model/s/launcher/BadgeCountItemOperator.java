package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * First pass of a badge update, into folders too: every shortcut of the package takes the count,
 * and the folders holding one are collected for the second pass.
 */
class BadgeCountItemOperator implements Workspace.ItemOperator {
    final int missCount;
    final Workspace workspace;
    final PackageKey packageKey;
    final String packageName;
    final HashSet folderIds;

    BadgeCountItemOperator(int missCount, Workspace workspace, PackageKey packageKey, String packageName, HashSet folderIds) {
        this.missCount = missCount;
        this.workspace = workspace;
        this.packageKey = packageKey;
        this.packageName = packageName;
        this.folderIds = folderIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void evaluate(ItemInfo info, View view) {
        if (packageKey.updateFromItemInfo(info) && packageKey.mPackageName.equals(packageName)) {
            ((ShortcutInfo) info).badgeCount = missCount;
            if (view != null) {
                view.invalidate();
            }
            folderIds.add(info.container);
        }
    }
}
