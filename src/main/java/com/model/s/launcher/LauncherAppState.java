package com.model.s.launcher;

import android.content.Context;

/** The launcher's shared state (grid, icon cache, model), usable before any Launcher starts. */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final DynamicGrid mDynamicGrid;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState(Context context) {
        mDynamicGrid = new DynamicGrid(context);
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(context);
    }

    /** A new application starts without the state of an earlier one. */
    static void reset() {
        sInstance = null;
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    LauncherModel getModel() {
        return mModel;
    }
}
