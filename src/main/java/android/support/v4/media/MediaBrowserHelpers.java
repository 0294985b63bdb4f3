package android.support.v4.media;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

public final class MediaBrowserHelpers {
    // Set the subtitle on a MediaDescription builder.
    public static void setSubtitle(MediaDescription.Builder builder, CharSequence text) {
        builder.setSubtitle(text);
    }

    // Write a MediaItem into a Parcel.
    public static void writeItemToParcel(MediaBrowser.MediaItem item, Parcel out) {
        // Flags 0 requests no PARCELABLE_WRITE_RETURN_VALUE handling.
        item.writeToParcel(out, 0);
    }

    // Send a null result to the browser service result.
    public static void sendNullResult(MediaBrowserService.Result result) {
        // A Result accepts only one send, so this must not follow another sendResult on the same
        // result.
        result.sendResult(null);
    }
}
