/*
 * Unrelated static helpers: float arithmetic and a random offset, a RemoteException built after
 * passing message and cause to zzbzt.zzh, the device profile read from the launcher's app state,
 * string concatenation, a four-key int map filler, null-guarded toString calls and a parser from
 * gradient spread names to codes. No state is shared between them.
 */
package android.support.v4.media;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.zzbzt;
import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherAppWidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class MiscUtils {
    public static float multiplyAdd(float factor1, float factor2, float addend1, float addend2) {
        // Example: factors 2 and 3 with addends 1 and 4 give 6 + 1 + 4 = 11.
        return (factor1 * factor2) + addend1 + addend2;
    }

    public static float subtractProduct(float factor1, float factor2, float factor3, float factor4, float minuend) {
        // The product is formed left to right before subtracting; example 10 - 1 * 2 * 3 * 0.5 =
        // 7.
        return minuend - (((factor1 * factor2) * factor3) * factor4);
    }

    public static float randomRange(Random random, float range, float offset) {
        // nextFloat lies in [0, 1), so the result lies in [-offset, range - offset); range 2 and
        // offset 1 give values from -1 up to but not including 1.
        return (random.nextFloat() * range) - offset;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        // The message and cause go only to zzbzt.zzh; the RemoteException built next has neither,
        // and it is returned rather than thrown, so the caller must throw it.
        zzbzt.zzh(message, cause);
        return new RemoteException();
    }

    public static DeviceProfile getDeviceProfile() {
        // Chains three getters with no null checks between them.
        return LauncherAppState.getInstanceNoCreate().getDynamicGrid().getDeviceProfile();
    }

    /**
     * Adds the given element to the list, then returns a different, newly built info from
     * appWidgetId and itemType, not the one that was added.
     */
    public static LauncherAppWidgetInfo addWidgetInfo(ArrayList list, LauncherAppWidgetInfo element, int appWidgetId, int itemType) {
        list.add(element);
        return new LauncherAppWidgetInfo(appWidgetId, itemType);
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        // Example: "row ", 4 and " of 9" give "row 4 of 9".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static StringBuilder buildLongString(String prefix, long value, String suffix) {
        // Returns the builder rather than a String so the caller can keep appending.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void putAllInts(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3,
                                  int value4, String key4) {
        // Later puts overwrite earlier ones when keys repeat; each int is boxed before it is
        // stored.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static void logRect(Rect rect) {
        if (rect != null) {
            // Only toString is called, and only on a non-null argument, so null input does
            // nothing.
            rect.toString();
        }
    }

    public static void logUri(Uri uri) {
        if (uri != null) {
            uri.toString();
        }
    }

    public static void logBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.toString();
        }
    }

    public static void logFragment(Fragment fragment) {
        if (fragment != null) {
            fragment.toString();
        }
    }

    public static void appendAll(StringBuilder builder, String part1, String part2, String part3, String part4) {
        // Parts are appended in order to the caller's builder; a null part appends the text
        // "null".
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }

    public static int parseGradientSpread(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Matching is exact and case-sensitive, so "Pad" falls through to the exception below.
        if (name.equals("pad")) {
            return 1;
        }
        if (name.equals("reflect")) {
            return 2;
        }
        if (name.equals("repeat")) {
            return 3;
        }
        // Any unlisted name throws IllegalArgumentException whose message ends with that name.
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.".concat(
                name));
    }
}
