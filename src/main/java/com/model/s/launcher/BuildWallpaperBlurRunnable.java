/*
 * Builds the blurred wallpaper from the application context, catching any exception so that none
 * escapes run.
 */
package com.model.s.launcher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class BuildWallpaperBlurRunnable
implements Runnable {

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
            return;
        }
        catch (Exception exception) {
            // The failure is sent to the analytics error report as its full stack trace.
            MobclickAgent.reportError(LauncherApplication.getContext(), "ljh_" + Log.getStackTraceString(exception));
            return;
        }
    }
}
