/*
 * Passes its badge arguments to the parent operator with null in the second slot, and keeps the
 * drawer's paged view in its own field instead.
 */
package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** BadgeCountItemOperator's first badge pass over the drawer's items. */
final class DrawerBadgeCountItemOperator extends BadgeCountItemOperator {
    final AppsCustomizePagedView pagedView;

    DrawerBadgeCountItemOperator(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey,
            String packageName, HashSet folderIds) {
        super(missCount, null, packageKey, packageName, folderIds);
        this.pagedView = pagedView;
    }
}
