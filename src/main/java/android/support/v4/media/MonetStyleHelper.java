/*
 * Integer and float scale-and-offset arithmetic, string concatenation, null-guarded toString
 * calls, a style-name parser and a week-number rule. As a WeekRule it computes weekOf from the day
 * count and year offset that the DayCounter supplies for the timestamp's year, month and day.
 * Apart from that override, its methods are static and share no state.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.CalendarUtils;
import com.da.config.ConfigInfo;
import com.ironsource.mediationsdk.logger.IronLog;

import days.DayCounter;
import weeks.WeekRule;

import java.util.HashMap;
import java.util.LinkedList;

public final class MonetStyleHelper implements WeekRule {
    /**
     * Example: value 2, scale 3, divisor 4 and base 1 give 1 - 6 / 4 = -0.5.
     */
    public static float computeRatio(float value, float scale, float divisor, float base) {
        return base - ((value * scale) / divisor);
    }

    public static int scaleAndOffset(int base, int scale, int divisor, int offset) {
        // Integer division truncates toward zero after the product, which can overflow first;
        // example 7 * 3 / 2 + 1 = 10 + 1 = 11, and divisor 0 throws ArithmeticException.
        return ((base * scale) / divisor) + offset;
    }

    public static float scaleAndOffset(float base, float scale, float divisor, float offset) {
        // The float form keeps the fraction, so 7 * 3 / 2 + 1 = 11.5; divisor 0 gives an infinity
        // or NaN instead of throwing.
        return ((base * scale) / divisor) + offset;
    }

    public static String appendUri(String prefix, Uri uri) {
        // A null uri appends the text "null".
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String appendFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static HashMap singletonMap(String key, String value) {
        // Builds a new mutable HashMap on each call, holding exactly one entry.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logComponent(ComponentName component) {
        if (component != null) {
            component.toString();
        }
    }

    public static void logNetworkInfo(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            networkInfo.toString();
        }
    }

    public static void logConfigA(ConfigInfo config) {
        if (config != null) {
            config.toString();
        }
    }

    public static void logAppended(StringBuilder builder, String prefix, String value, IronLog log) {
        builder.append(prefix);
        builder.append(value);
        // The builder is appended to, not reset, so any earlier contents are logged too.
        log.verbose(builder.toString());
    }

    public static void logLinkedList(LinkedList list) {
        if (list != null) {
            list.toString();
        }
    }

    public static float scaleAddFloat(float factor1, float factor2, float factor3, float addend) {
        return (factor1 * factor2 * factor3) + addend;
    }

    public static int parseStyle(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Names must match exactly, in upper case; the codes run from 1 to 5 in the order checked.
        if (name.equals("SPRITZ")) {
            return 1;
        }
        if (name.equals("TONAL_SPOT")) {
            return 2;
        }
        if (name.equals("VIBRANT")) {
            return 3;
        }
        if (name.equals("EXPRESSIVE")) {
            return 4;
        }
        if (name.equals("CONTENT")) {
            return 5;
        }
        // Unknown names throw IllegalArgumentException ending with the name; null was already
        // rejected with NullPointerException above.
        throw new IllegalArgumentException("No enum constant com.android.systemui.monet.Style.".concat(name));
    }

    // Whole weeks between the year's offset and the given date, minus one
    @Override
    public Integer weekOf(Long timestamp, DayCounter provider) {
        int dayOfYear = provider.dayOfYear(CalendarUtils.year(timestamp), CalendarUtils.month(timestamp), CalendarUtils.dayOfMonth(timestamp));
        int yearOffset = provider.yearOffset(CalendarUtils.year(timestamp));
        // Integer division truncates toward zero: day 20 with offset 3 gives 17 / 7 - 1 = 1, and
        // day 2 with offset 3 gives -1 / 7 - 1 = -1.
        return (dayOfYear - yearOffset) / 7 - 1;
    }
}
