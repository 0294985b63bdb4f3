package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.model.s.launcher.compat.UserHandleCompat;

import java.util.HashMap;

import util.ThemeUtil;

/** Icon bitmaps of activities, loaded once from the package manager. */
public class IconCache {
    private final Context mContext;
    private final HashMap<Pair<ComponentName, UserHandleCompat>, Bitmap> mCache = new HashMap<>();
    private final ThemeUtil mThemeUtil = new ThemeUtil();

    IconCache(Context context) {
        mContext = context;
    }

    public synchronized Bitmap getIcon(ComponentName component, UserHandleCompat user) {
        Pair<ComponentName, UserHandleCompat> key = Pair.create(component, user);
        Bitmap icon = mCache.get(key);
        if (icon == null) {
            PackageManager pm = mContext.getPackageManager();
            Drawable drawable;
            try {
                // A shortcut whose intent names no app shows the default icon.
                drawable = component == null ? pm.getDefaultActivityIcon() : pm.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                drawable = pm.getDefaultActivityIcon();
            }
            icon = Utilities.createIconBitmap(drawable, mContext);
            mCache.put(key, icon);
        }
        return icon;
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    public synchronized void remove(ComponentName component, UserHandleCompat user) {
        mCache.remove(Pair.create(component, user));
    }
}
