package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataEditor;
import android.media.Rating;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.transition.Transition;
import android.view.View;

public final class RatingTransitionHelpers {
    // Read the artwork metadata field as a bitmap, with a caller-provided fallback.
    public static Bitmap getBitmapMetadata(RemoteController.MetadataEditor me, Bitmap fallback) {
        // The fallback is returned when the field holds no bitmap.
        return me.getBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, fallback);
    }

    // Build a star rating.
    public static Rating newStarRating(float rating, int maxStars) {
        // The platform takes the star style first; it returns null when rating is outside
        // 0..maxStars.
        return Rating.newStarRating(maxStars, rating);
    }

    // Mark the user rating metadata key as editable.
    public static void addEditableKey(RemoteControlClient.MetadataEditor me) {
        me.addEditableKey(MediaMetadataEditor.RATING_KEY_BY_USER);
    }

    // Set the duration on a transition.
    public static void setTransitionDuration(Transition t, long duration) {
        // The duration is in milliseconds and replaces any earlier value.
        t.setDuration(duration);
    }

    // Remove a target view from a transition.
    public static void removeTransitionTarget(Transition t, View target) {
        t.removeTarget(target);
    }
}
