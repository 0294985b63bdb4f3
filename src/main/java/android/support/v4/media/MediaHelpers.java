package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.tortadex.BaseConfigItem;
import com.tortadex.finger.FingerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import model.ModelEntry;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class MediaHelpers {
    // Return true for states 4 and 5 and false for 1, 2, 3; any other value throws.
    public static boolean isTerminalState(int state) {
        if(state == 1) return false;
        if(state == 2) return false;
        if(state == 3) return false;
        if(state == 4) return true;
        if(state == 5) return true;
        // throw null raises a NullPointerException, so any state outside 1..5 fails here.
        throw null;
    }

    // Compute d - a * b * c.
    public static float computeRemainder(float a, float b, float c, float d) {
        // Example: a 2, b 3, c 0.5, d 10 gives 10 - 3 = 7.
        return d - a * b * c;
    }

    // Unwrap an IObjectWrapper stored in a Parcel and recycle the parcel.
    public static IObjectWrapper readWrapperFromParcel(Parcel in) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        // The binder has to be read before recycling. After this call the parcel belongs to the
        // pool, and the caller must not touch it again.
        in.recycle();
        return wrapper;
    }

    // Append a float value to a string.
    public static String appendFloat(String prefix, float value) {
        // A null prefix makes the StringBuilder constructor throw, unlike concatStrings below.
        return new StringBuilder(prefix).append(value).toString();
    }

    // Concatenate two strings.
    public static String concatStrings(String a, String b) {
        // With + a null operand becomes the text "null" rather than throwing.
        return a + b;
    }

    // Concatenate three strings in order.
    public static String concatThree(String prefix, String base, String suffix) {
        // A null prefix throws; a null base or suffix is appended as "null".
        return new StringBuilder(prefix).append(base).append(suffix).toString();
    }

    // Build a string from five parts.
    public static StringBuilder concatFiveToBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    // Iterate the statically known service providers.
    public static Iterator loadServiceIterator() {
        try {
        // The provider list is fixed at one DefaultServiceFactory; nothing is discovered at
        // runtime.
        return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch(Throwable t) {
            // Any Throwable, Errors included, is rethrown as ServiceConfigurationError with the
            // original kept as the cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    // Add a FingerItem built from plain components to the list.
    public static void addFingerItem(int iconRes, int nameRes, String name, int[] resourceIds, ArrayList out) {
        // The list is raw, so the compiler does not check what else it holds.
        out.add(new FingerItem(iconRes, nameRes, name, resourceIds));
    }

    // Call toString on a non-null Parcelable, discarding the result.
    public static void logParcelable(Parcelable obj) {
        if(obj != null) obj.toString();
    }

    // Call toString on non-null Preference, ConnectionCallback, ImageType, and BaseConfigItem inputs.
    public static void logPreference(Preference obj) { if(obj != null) obj.toString(); }
    public static void logConnectionCallback(MediaBrowserCompat.ConnectionCallback obj) { if(obj != null) obj.toString(); }
    public static void logImageType(ImageHeaderParser.ImageType obj) { if(obj != null) obj.toString(); }
    public static void logConfigItem(BaseConfigItem obj) { if(obj != null) obj.toString(); }

    // Call toString on non-null model entry, Thread, and Map inputs.
    public static void logTypedObject(ModelEntry obj) { if(obj != null) obj.toString(); }
    public static void logThread(Thread obj) { if(obj != null) obj.toString(); }
    public static void logMap(Map obj) { if(obj != null) obj.toString(); }

    // Translate a numeric result state (1, 2, 3) to its display name.
    public static String describeResultState(int state) {
        if(state == 1) return "Correct";
        if(state == 2) return "Animate";
        if(state == 3) return "Wrong";
        // Unknown states yield the text "null", not a null reference.
        return "null";
    }

    // Translate a numeric render kind (1, 2) to its display name.
    public static String describeRenderKind(int kind) {
        if(kind == 1) return "Document";
        if(kind == 2) return "RenderOptions";
        // Unknown kinds yield the text "null", not a null reference.
        return "null";
    }
}
