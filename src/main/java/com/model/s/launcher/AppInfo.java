/*
 * Builds a launchable item from one resolved activity: its component, its label, an intent that
 * starts it and its icon from the IconCache.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** A launchable activity of an installed app. */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;

    AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        itemType = LauncherModel.ITEM_TYPE_APPLICATION;
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = info.loadLabel(pm);
        // The intent starts the activity in a new task and resets the app's existing task if
        // needed, as a launch from the home screen does.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconBitmap = iconCache.getIcon(componentName, user);
    }
}
