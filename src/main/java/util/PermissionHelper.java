package util;

import android.Manifest;
import android.app.Activity;

import t3.StoragePermissionHelper;

/**
 * The storage permission that the creation tools and the wallpaper catalogue need.
 */
public final class PermissionHelper {

    public static boolean hasPermissions(Activity activity) {
        return StoragePermissionHelper.hasStoragePermission(activity);
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with requestCode. Asked of the
     * framework directly: ActivityCompat lets a FragmentActivity refuse codes above 16 bits (100001).
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
