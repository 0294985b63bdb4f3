package android.support.v4.media;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.Rating;
import android.os.PersistableBundle;
import android.widget.RemoteViews;

public final class NotificationMediaHelpers {
    // Read the string stored under key "uri".
    public static String getBundleUri(PersistableBundle bundle) {
        // Returns null when "uri" is absent or is not a string.
        return bundle.getString("uri");
    }

    // Assign the heads-up content view.
    public static void setHeadsUpContentView(Notification notification, RemoteViews views) {
        // This is a direct field write with no copy made.
        notification.headsUpContentView = views;
    }

    // Set a rounded-rect outline with the supplied corner radius.
    public static void setRoundRectOutline(Outline outline, int w, int h, float radius) {
        // The box is anchored at the origin. Example: w 100, h 40, radius 8 gives a 100x40 rounded
        // rectangle.
        outline.setRoundRect(0, 0, w, h, radius);
    }

    // Set the bitmap icon on a MediaDescription builder.
    public static void setIconBitmap(MediaDescription.Builder builder, Bitmap bitmap) {
        builder.setIconBitmap(bitmap);
    }

    // Set a rating on a MediaMetadata builder.
    public static void putRating(MediaMetadata.Builder builder, String key, Rating rating) {
        builder.putRating(key, rating);
    }
}
