/*
 * Broadcast receiver that runs on boot completion. It writes a boot flag into the preference store
 * and, if this app is not the default launcher, starts the Launcher activity with an extra_boot
 * value of 1.
 */
package com.model.s.launcher.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;

import prefs.PreferenceStore;

public class LauncherBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action returns at once, so the flag is written only on boot completion.
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }

        PreferenceStore.getInstance(context).putBoolean("launcher_extra_pre_name",
                "boot_flag",
                true);

        // Any exception from the default-launcher check or the activity start is swallowed, so the
        // receiver does not crash.
        try {
            if (!LauncherSetting.isDefaultLauncher(context)) {
                Intent workIntent = new Intent(context, Launcher.class);
                // NEW_TASK is required because a receiver's context is not an activity.
                workIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                workIntent.putExtra("extra_boot", 1);
                context.startActivity(workIntent);
            }
        } catch (Exception ignore) {
        }
    }
}
