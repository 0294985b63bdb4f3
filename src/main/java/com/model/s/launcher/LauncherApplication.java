package com.model.s.launcher;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: keeps its context for code that has none at hand and posts the deferred
 * init, which builds the launcher's shared state once the main looper runs.
 */
public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        com.taboola.android.utils.AppUtils.themesDir = getFilesDir() + "/themes/";
        LauncherAppState.reset();
        new Handler(Looper.getMainLooper()).post(new ApplicationInitRunnable(this));
    }

    public static Context getContext() {
        return sContext;
    }

    static void runDeferredInit(LauncherApplication application) {
        LauncherAppState.getInstance(application);
    }
}
