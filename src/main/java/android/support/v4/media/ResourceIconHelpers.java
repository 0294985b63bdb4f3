package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Icon;
import android.text.StaticLayout;
import android.text.TextUtils;

public final class ResourceIconHelpers {
    // Check the WRITE_EXTERNAL_STORAGE permission on a generic Context.
    public static int checkWriteExternalStoragePermission(Context ctx) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED without prompting.
        return ctx.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    // Fetch a ColorStateList from a Context by resource id.
    public static ColorStateList getColorStateListById(int id, Context ctx) {
        // The list is resolved against the context's current theme.
        return ctx.getColorStateList(id);
    }

    // Create an Icon for a resource.
    public static Icon createIconWithResource(int resId, String packageName) {
        // The platform takes the package name first, the reverse of this method's parameters.
        return Icon.createWithResource(packageName, resId);
    }

    // Set the ellipsize mode on a StaticLayout.Builder.
    public static void setEllipsizeMode(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }
}
