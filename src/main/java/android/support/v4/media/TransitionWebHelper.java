/*
 * Static wrappers that add an Integer to a cursor row under a fixed column, read an album string,
 * set a transition's interpolator or add its listener, and run a fixed script in a WebView.
 */
package android.support.v4.media;

import android.animation.TimeInterpolator;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.transition.Transition;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class TransitionWebHelper {
    public static void addBooleanValue(MatrixCursor.RowBuilder rowBuilder, Integer value) {
        // The value is stored under the column named boolean_value exactly as given, including
        // null.
        rowBuilder.add("boolean_value", value);
    }

    public static void getStringValue(RemoteController.MetadataEditor metadataEditor) {
        // The album is read with the literal "null" as the default, and the result is not returned.
        metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null");
    }

    public static void setInterpolator(Transition transition, TimeInterpolator interpolator) {
        transition.setInterpolator(interpolator);
    }

    public static void addStartListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }

    public static void evaluateVersionJavascript(WebView webView, ValueCallback valueCallback) {
        // evaluateJavascript runs asynchronously and hands the callback the result as a
        // JSON-encoded string, here the page's MOBILE_LOADER_VERSION value.
        webView.evaluateJavascript("(function() { return MOBILE_LOADER_VERSION; })();", valueCallback);
    }
}
