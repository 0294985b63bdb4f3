package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Workspace$27's first badge pass over the drawer's items. */
final class AppsCustomizePagedView$8 extends Workspace$27 {
    final AppsCustomizePagedView this$0;

    AppsCustomizePagedView$8(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey,
            String packageName, HashSet folderIds) {
        super(missCount, null, packageKey, packageName, folderIds);
        this.this$0 = pagedView;
    }
}
