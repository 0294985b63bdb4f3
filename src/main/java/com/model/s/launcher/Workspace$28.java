package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Second pass of a badge update: the folders the first pass collected redraw their badge. */
class Workspace$28 implements Workspace.ItemOperator {
    final int val$missCount;
    final Workspace this$0;
    final PackageKey val$packageKey;
    final String val$packageName;
    final HashSet val$folderIds;

    Workspace$28(int missCount, Workspace workspace, PackageKey packageKey, String packageName, HashSet folderIds) {
        this.val$missCount = missCount;
        this.this$0 = workspace;
        this.val$packageKey = packageKey;
        this.val$packageName = packageName;
        this.val$folderIds = folderIds;
    }

    @Override
    public void evaluate(ItemInfo info, View view) {
        if (info instanceof FolderInfo && val$folderIds.contains(info.id)) {
            view.invalidate();
        }
    }
}
