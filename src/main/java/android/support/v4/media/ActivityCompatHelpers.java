package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public final class ActivityCompatHelpers {
    // Fetch a color int from a Context by id.
    public static int getColorById(int id, Context ctx) {
        // The color is resolved against the context's current theme.
        return ctx.getColor(id);
    }

    // Check READ_CONTENT_PROVIDER permission.
    public static int checkContentProviderPermission(Activity activity) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED without prompting.
        return activity.checkSelfPermission("com.google.android.gm.permission.READ_CONTENT_PROVIDER");
    }

    // Request permissions with a fixed request code.
    public static void requestPermissionsWithCode(Activity activity, String[] permissions) {
        // Results come back through onRequestPermissionsResult with request code 202302, so the
        // handler must check for that same number.
        activity.requestPermissions(permissions, 202302);
    }

    // Set an Uri on a MediaDescription builder.
    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    // Set the line-spacing values on a StaticLayout.Builder.
    public static void setLineSpacingValues(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        // The platform builder reads the first argument as added spacing and the second as the
        // multiplier. For example, 0 and 1 leave the default spacing.
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    // Set the maximum line count on a StaticLayout.Builder.
    public static void setMaxLineCount(StaticLayout.Builder builder, int maxLines) {
        // Lines past this count are dropped, and the last line is ellipsized if an ellipsize mode
        // is set.
        builder.setMaxLines(maxLines);
    }

    // Set the TextDirectionHeuristic on a StaticLayout.Builder.
    public static void setTextDirectionHeuristic(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }
}
