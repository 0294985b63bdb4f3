package com.model.s.launcher;

import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.util.GestureActionUtil;

import java.util.HashSet;

final class Launcher$57
implements Runnable {
    final String val$flag;
    final Launcher this$0;
    final int val$missCount;
    Launcher$57(Launcher launcher, String string, int n) {
        this.this$0 = launcher;
        this.val$flag = string;
        this.val$missCount = n;
    }

    @Override
    public final void run() {
        // The same update is applied to the workspace and the drawer. Each is skipped if it does
        // not exist yet, and nothing happens when the flag is null.
        Workspace workspace = this.this$0.mWorkspace;
        if (workspace != null) {
            int missCount = this.val$missCount;
            if (this.val$flag != null) {
                // The flag must split into at least two parts. Only the first part is passed on,
                // and shorter results do nothing.
                String[] parts = GestureActionUtil.initStringData(this.val$flag);
                if (parts.length >= 2) {
                    String firstPart = parts[0];
                    PackageKey key = new PackageKey(null);
                    // One key and one set are shared by both passes over this container, so the
                    // second pass sees what the first collected.
                    HashSet set = new HashSet<>();
                    workspace.mapOverItems(true, new Workspace$27(missCount, workspace, key, firstPart, set));
                    workspace.mapOverItems(false, new Workspace$28(missCount, workspace, key, firstPart, set));
                }
            }
        }
        // The drawer gets its own key and set, separate from the workspace's.
        AppsCustomizePagedView appsCustomizeContent = this.this$0.mAppsCustomizeContent;
        if (appsCustomizeContent != null) {
            int missCount = this.val$missCount;
            if (this.val$flag != null) {
                String[] parts = GestureActionUtil.initStringData(this.val$flag);
                if (parts.length >= 2) {
                    String firstPart = parts[0];
                    PackageKey key = new PackageKey(null);
                    HashSet set = new HashSet<>();
                    appsCustomizeContent.mapOverItems(true,
                            new AppsCustomizePagedView$8(missCount, appsCustomizeContent, key, firstPart, set));
                    appsCustomizeContent.mapOverItems(false,
                            new AppsCustomizePagedView$9(missCount, appsCustomizeContent, key, firstPart, set));
                }
            }
        }
    }
}
