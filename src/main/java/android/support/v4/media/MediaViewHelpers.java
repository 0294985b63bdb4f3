package android.support.v4.media;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.view.View;

public final class MediaViewHelpers {
    // Enable clipping the view to its outline.
    public static void enableClipToOutline(View v) {
        v.setClipToOutline(true);
    }

    // Fetch a drawable from a resource id and the provided Context.
    public static Drawable getDrawableById(int id, Context ctx) {
        // The drawable is resolved against the context's current theme.
        return ctx.getDrawable(id);
    }

    // Set which action indices are shown in the compact view.
    public static void setCompactActionIndices(Notification.MediaStyle style, int[] indices) {
        // Indices point into the notification's action list, in the order the actions were added.
        style.setShowActionsInCompactView(indices);
    }

    // Set the mediaId on a MediaDescription builder.
    public static void setMediaId(MediaDescription.Builder builder, String mediaId) {
        builder.setMediaId(mediaId);
    }
}
