/*
 * Runnable that starts EditActivity from the activity given to it.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Intent;

public final class EditLauncher implements Runnable {
    public final Activity activity;

    public EditLauncher(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
            activity.startActivity(new Intent(activity, EditActivity.class));
    }
}
