/*
 * Answers whether this process is in the foreground by finding its own pid in the
 * ActivityManager's list of running processes.
 */
package com.model.s.launcher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class OsUtil {
    /** Whether this app's process is the one the user sees now. */
    public static boolean isSelfFrontProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list may be null; then, as when the pid is absent, the answer is false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only this pid's entry decides, and only IMPORTANCE_FOREGROUND counts as true.
                if (process.pid == Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
