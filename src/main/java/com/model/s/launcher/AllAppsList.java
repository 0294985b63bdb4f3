/*
 * Queries the package manager for MAIN activities in the LAUNCHER category and appends an AppInfo
 * for each to the public data list. addPackage only appends, so calling it twice for one package
 * lists its activities twice.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** The installed launchable apps. */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();

    /** The launchable activities of a package, or of every package when packageName is null. */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null package leaves the intent unrestricted, so every package's launcher activities
        // match.
        intent.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public void addPackage(Context context, String packageName, IconCache iconCache) {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : findActivitiesForPackage(context, packageName)) {
            data.add(new AppInfo(pm, info, iconCache));
        }
    }
}
