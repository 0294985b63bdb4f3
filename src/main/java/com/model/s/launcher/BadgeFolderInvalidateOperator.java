/*
 * Runs as the second pass over the same items, sharing the set of folder ids that
 * BadgeCountItemOperator filled in the first pass; each folder whose id is in that set redraws its
 * badge.
 */
package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Second pass of a badge update: the folders the first pass collected redraw their badge. */
class BadgeFolderInvalidateOperator implements Workspace.ItemOperator {
    final int missCount;
    final Workspace workspace;
    final PackageKey packageKey;
    final String packageName;
    final HashSet folderIds;

    BadgeFolderInvalidateOperator(int missCount, Workspace workspace, PackageKey packageKey, String packageName, HashSet folderIds) {
        this.missCount = missCount;
        this.workspace = workspace;
        this.packageKey = packageKey;
        this.packageName = packageName;
        this.folderIds = folderIds;
    }

    @Override
    public void evaluate(ItemInfo info, View view) {
        // The set holds the containers of the counted shortcuts: a counted shortcut in container
        // 12 puts 12 in the set, and the folder whose id is 12 redraws.
        if (info instanceof FolderInfo && folderIds.contains(info.id)) {
            view.invalidate();
        }
    }
}
