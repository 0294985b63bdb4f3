/*
 * Forwards the miss count, package key, package name and folder id set to the parent with null in
 * the second slot, and keeps the drawer's paged view in its own field.
 */
package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** BadgeFolderInvalidateOperator's second badge pass over the drawer's folders. */
final class DrawerBadgeFolderInvalidateOperator extends BadgeFolderInvalidateOperator {
    final AppsCustomizePagedView pagedView;

    DrawerBadgeFolderInvalidateOperator(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey,
            String packageName, HashSet folderIds) {
        super(missCount, null, packageKey, packageName, folderIds);
        this.pagedView = pagedView;
    }
}
