package com.model.s.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Helpers for the data strings of the launcher's actions. */
public class GestureActionUtil {
    /** Splits "package/class" into its parts. */
    public static String[] initStringData(String data) {
        return data.split("/");
    }

    /** Opens the system's settings app in its own task. */
    public static void startSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
