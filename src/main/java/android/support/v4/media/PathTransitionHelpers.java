package android.support.v4.media;

import android.graphics.Path;
import android.media.MediaMetadataEditor;
import android.media.RemoteControlClient;
import android.os.Parcelable;
import android.print.PrintDocumentAdapter;
import android.transition.Transition;
import android.transition.TransitionSet;

public final class PathTransitionHelpers {
    // Combine two paths into the destination path.
    public static void combinePathsWithOp(Path dst, Path a, Path b, Path.Op operation) {
        // a is the left operand and b the right, which matters for DIFFERENCE and
        // REVERSE_DIFFERENCE. The result goes into dst.
        dst.op(a, b, operation);
    }

    // Store a parcelable object under the others' rating metadata key.
    public static void putParcelableObject(RemoteControlClient.MetadataEditor me, Parcelable obj) {
        me.putObject(MediaMetadataEditor.RATING_KEY_BY_OTHERS, obj);
    }

    // Report a failed write to the print adapter callback without an error message.
    public static void notifyWriteFailed(PrintDocumentAdapter.WriteResultCallback callback) {
        // Passing null reports the failure with no message for the print framework to show.
        callback.onWriteFailed(null);
    }

    // Remove a transition from a TransitionSet.
    public static void removeTransitionFromSet(TransitionSet set, Transition transition) {
        // Removing a transition that is not in the set leaves the set unchanged.
        set.removeTransition(transition);
    }
}
