/*
 * String-building helpers, null-guarded toString calls, a four-key int map filler, a
 * shape-code-to-name lookup and a fixed service-iterator source for main dispatcher factories. The
 * methods share no state; the ones that take a StringBuilder append to the caller's builder and
 * return its whole contents, not just the added part.
 */
package android.support.v4.media;

import android.content.Context;
import android.view.ViewParent;

import com.umeng.commonsdk.debug.UMLogUtils;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.UUID;

public final class CommonUtils {
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        // The builder is not cleared first, so anything already in it stays at the front of the
        // result; reusing one builder across calls makes the results grow.
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        // Example: prefix "id" and value 5 give "id5".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatObject(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendUrl(String topic, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(topic));
        return builder.toString();
    }

    // Fixed list of service implementations, reported like a ServiceLoader failure on error
    public static Iterator loadServiceIterator() {
        try {
            // A new factory is built on each call, and Arrays.asList gives a fixed-size view whose
            // iterator rejects remove.
            MainDispatcherFactory[] instances = {new AndroidDispatcherFactory()};
            return Arrays.asList(instances).iterator();
        } catch (Throwable t) {
            // Any Throwable from building the factory, errors included, becomes a
            // ServiceConfigurationError that carries its message and cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static void putAllInts(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        // Puts run in this order, so if two keys are equal the later value wins; the ints are
        // boxed to Integer.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static void logViewParent(ViewParent viewParent) {
        // The null check keeps a null argument from throwing; the string is neither stored nor
        // returned, and the helpers below follow the same pattern.
        if (viewParent != null) {
            viewParent.toString();
        }
    }

    public static void logCharSequence(CharSequence charSequence) {
        if (charSequence != null) {
            charSequence.toString();
        }
    }

    public static void logList(ArrayList arrayList) {
        if (arrayList != null) {
            arrayList.toString();
        }
    }

    public static void logUuid(UUID uuid) {
        if (uuid != null) {
            uuid.toString();
        }
    }

    public static String shapeName(int shape) {
        if (shape == 1) {
            return "CROP";
        }
        if (shape == 2) {
            return "ROUND";
        }
        // Any code other than 1 to 3, including 0 or negatives, yields the four-letter string
        // "null", not a null reference.
        return shape == 3 ? "SQUIRCLE" : "null";
    }
}
