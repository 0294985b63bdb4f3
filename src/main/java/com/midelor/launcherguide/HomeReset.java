package com.midelor.launcherguide;

import android.app.Activity;
import android.content.Intent;

/** Goes to the home screen, so that the system shows the home app chosen (or asks for one). */
public final class HomeReset {
    public static void reset(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
