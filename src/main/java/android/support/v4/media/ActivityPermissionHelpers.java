/*
 * Asks an Activity whether the read-external-storage permission is granted, returning the
 * platform's integer result code.
 */
package android.support.v4.media;

import android.app.Activity;

public final class ActivityPermissionHelpers {
    // Check READ_EXTERNAL_STORAGE permission on an Activity.
    public static int checkReadExternalStoragePermission(Activity activity) {
        // The result equals PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; a null
        // activity throws NullPointerException.
        return activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }
}
