package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Workspace$28's second badge pass over the drawer's folders. */
final class AppsCustomizePagedView$9 extends Workspace$28 {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$9(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey,
            String packageName, HashSet folderIds) {
        super(missCount, null, packageKey, packageName, folderIds);
        this.this$0 = pagedView;
    }
}
