/*
 * Static wrappers that write a Parcelable into a remote-control metadata editor under the artwork
 * key, and add or remove a listener on a Transition; nothing is held between calls.
 */
package android.support.v4.media;

import android.media.MediaMetadataEditor;
import android.media.RemoteControlClient;
import android.os.Parcelable;
import android.transition.Transition;

public final class MetadataTransitionHelper {
    /**
     * Writes the value as an object under the artwork key, which takes a bitmap.
     */
    public static void putArtwork(RemoteControlClient.MetadataEditor editor, Parcelable value) {
        editor.putObject(MediaMetadataEditor.BITMAP_KEY_ARTWORK, value);
    }

    public static void removeTransitionListener(Transition transition, Transition.TransitionListener listener) {
        // Removes a listener added through addCancelListener or another add helper when given that
        // same listener.
        transition.removeListener(listener);
    }

    public static void addCancelListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }
}
