/*
 * Runnable whose kind chooses the work: kind 0 tells an ad callback that the ad finished, and any
 * other kind rebuilds the launcher's list of common apps. For the list, it reads package names
 * from an asset file and falls back to a fixed list when that is empty. Each package is resolved
 * to the first activity that AllAppsList.findActivitiesForPackage returns. The result then
 * replaces the contents of the shared LauncherModel.sCommonAppsCN under that list's lock.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;

import com.model.s.launcher.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;

public final class LoadCommonAppsRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public LoadCommonAppsRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0 : {
                AdManager.AdRewardCallback c = (AdManager.AdRewardCallback) target;
                // A null callback is skipped, so this branch does nothing when no listener was
                // given.
                if (c != null) {
                    c.onAdComplete();
                }
                break;
            }

            default : {
                Launcher launcher = (Launcher) target;
                ArrayList<String> pkgList = FileUtil.readAssetsRankPkgFile(launcher);
                // fall back to a built-in list of popular apps when the asset file is empty
                if (pkgList.size() == 0) {
                    pkgList.add("com.facebook.katana");
                    pkgList.add("com.twitter.android");
                    pkgList.add("com.whatsapp");
                    pkgList.add("com.tencent.mm");
                    pkgList.add("com.tencent.mobileqq");
                    pkgList.add("jp.naver.line.android");
                    pkgList.add("com.skype.rover");
                    pkgList.add("com.kakao.talk");
                    pkgList.add("com.instagram.android");
                    pkgList.add("com.android.vending");
                    pkgList.add("com.google.android.gm");
                    pkgList.add("com.evernote");
                }

                // The results are built in a local list first, so the shared list is locked only
                // for the clear-and-add and not during the package lookups.
                ArrayList<ComponentName> commonApps = new ArrayList<>();
                for (String pkg : pkgList) {
                    try {
                        // A package with no activities is skipped, and so is one whose lookup
                        // throws. The result keeps the input order but holds only the packages
                        // that were found.
                        List<ResolveInfo> activities = AllAppsList.findActivitiesForPackage(launcher,
                                pkg);
                        if (activities.size() > 0) {
                            commonApps.add(new ComponentName(activities.get(0).activityInfo.packageName,
                                    activities.get(0).activityInfo.name));
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Readers that synchronize on the same list see either the old contents or the
                // complete new contents, never a half-filled list.
                synchronized (LauncherModel.sCommonAppsCN) {
                    LauncherModel.sCommonAppsCN.clear();
                    LauncherModel.sCommonAppsCN.addAll(commonApps);
                }
            }
        }
    }
}
