/*
 * Loads each activity's icon from the package manager, themes it with the current ThemeUtil and
 * keeps the bitmap keyed by component and user until it is removed or the theme changes. The
 * constructor loads a theme's icons and installs it through setThemeUtil. getIcon, setThemeUtil
 * and remove synchronize on the instance, so a lookup cannot run while a theme change clears the
 * cache.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.model.s.launcher.compat.UserHandleCompat;

import java.util.HashMap;

import util.ThemeUtil;
import util.ViewUtils;

/** Icon bitmaps of activities, loaded once from the package manager. */
public class IconCache {
    private final Context mContext;
    private final HashMap<Pair<ComponentName, UserHandleCompat>, Bitmap> mCache = new HashMap<>();

    private ThemeUtil mThemeUtil;

    IconCache(Context context) {
        mContext = context;
        ThemeUtil themeUtil = new ThemeUtil(context, true);
        themeUtil.loadIcons();
        setThemeUtil(themeUtil);
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    /** Icons are drawn with this theme from now on. */
    public synchronized void setThemeUtil(ThemeUtil themeUtil) {
        mThemeUtil = themeUtil;
        // Cached bitmaps carry the old theme, so without clearing they would keep showing after a
        // theme change.
        mCache.clear();
    }

    public synchronized Bitmap getIcon(ComponentName component, UserHandleCompat user) {
        // The user is part of the key, so one component under two users is cached twice; a null
        // component is cached like any other.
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
            BitmapDrawable plain = new BitmapDrawable(mContext.getResources(), Utilities.createIconBitmap(drawable, mContext));
            // With no component, the theme gets no package name.
            icon = ViewUtils.drawableToBitmap(mThemeUtil.createThemedIcon(mContext, plain, null, component == null ? null : component.getPackageName()), mContext);
            mCache.put(key, icon);
        }
        return icon;
    }

    public synchronized void remove(ComponentName component, UserHandleCompat user) {
        mCache.remove(Pair.create(component, user));
    }
}
