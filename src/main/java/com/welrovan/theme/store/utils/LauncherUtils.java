package com.welrovan.theme.store.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.model.s.launcher.AllAppsList;
import com.welrovan.theme.store.beans.ThemeItemBean;

import java.util.ArrayList;
import java.util.List;

import util.ViewUtils;

/** What the theme preview takes from the launcher: sample apps, status bar height, icon bitmaps. */
public final class LauncherUtils {
    /** This build carries the theme store, so the preview offers to apply a theme. */
    public static boolean supportsThemeStore = true;

    public static int statusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        return ViewUtils.drawableToBitmap(drawable, context);
    }

    /** Up to count launchable apps, with label, package and icon, as the preview's samples. */
    public static List<ThemeItemBean> fillPreviews(int count, Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ThemeItemBean> apps = new ArrayList<>();
        for (ResolveInfo info : AllAppsList.findActivitiesForPackage(context, null)) {
            if (apps.size() >= count) break;
            apps.add(new ThemeItemBean(info.loadLabel(pm).toString(), info.activityInfo.packageName,
                    drawableToBitmap(info.loadIcon(pm), context)));
        }
        return apps;
    }
}
