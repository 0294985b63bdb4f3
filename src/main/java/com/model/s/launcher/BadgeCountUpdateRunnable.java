/*
 * Runs a badge count update for the workspace and then for the app drawer. Each part runs only
 * when that view exists and the flag parses into at least two parts. Each makes two mapOverItems
 * passes, first with true and then with false, and the operators get missCount, the first parsed
 * part, a fresh PackageKey and a fresh set.
 */
package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.util.GestureActionUtil;

import java.util.HashSet;

final class BadgeCountUpdateRunnable
implements Runnable {
    final String flag;
    final Launcher launcher;
    final int missCount;
    BadgeCountUpdateRunnable(Launcher launcher, String flag, int missCount) {
        this.launcher = launcher;
        this.flag = flag;
        this.missCount = missCount;
    }

    @Override
    public final void run() {
        Workspace workspace = this.launcher.mWorkspace;
        if (workspace != null) {
            if (this.flag != null) {
                String[] parts = GestureActionUtil.initStringData(this.flag);
                // Fewer than two parts means nothing is updated. Only the first part is passed on,
                // and a null flag is skipped before parsing.
                if (parts.length >= 2) {
                    String firstPart = parts[0];
                    PackageKey key = new PackageKey(null);
                    // The key and set are made once per view and the same instances go to both
                    // passes, so the workspace and drawer never share them.
                    HashSet set = new HashSet<>();
                    workspace.mapOverItems(true, new BadgeCountItemOperator(missCount, workspace, key, firstPart, set));
                    workspace.mapOverItems(false, new BadgeFolderInvalidateOperator(missCount, workspace, key, firstPart, set));
                }
            }
        }
        // Checked on its own, so a missing workspace does not stop the drawer update; the flag is
        // parsed a second time here.
        AppsCustomizePagedView appsCustomizeContent = this.launcher.mAppsCustomizeContent;
        if (appsCustomizeContent != null) {
            if (this.flag != null) {
                String[] parts = GestureActionUtil.initStringData(this.flag);
                if (parts.length >= 2) {
                    String firstPart = parts[0];
                    PackageKey key = new PackageKey(null);
                    HashSet set = new HashSet<>();
                    appsCustomizeContent.mapOverItems(true,
                            new DrawerBadgeCountItemOperator(missCount, appsCustomizeContent, key, firstPart, set));
                    appsCustomizeContent.mapOverItems(false,
                            new DrawerBadgeFolderInvalidateOperator(missCount, appsCustomizeContent, key, firstPart, set));
                }
            }
        }
    }
}
