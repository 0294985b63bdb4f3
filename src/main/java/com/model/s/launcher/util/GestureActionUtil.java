package com.model.s.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class GestureActionUtil {
    /** Opens the system's settings app in its own task. */
    public static void startSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
