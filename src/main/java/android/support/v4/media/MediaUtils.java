package android.support.v4.media;

import android.content.Context;
import android.os.Messenger;
import android.text.Layout;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;
import com.google.android.gms.ads.AdError;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;

/**
 * Stateless static helpers. Apart from isOddState, none of these throws on out-of-range numbers.
 */
public final class MediaUtils {
    // Return true for states 1, 3, 5 and false for 2, 4, 6; any other value throws.
    public static boolean isOddState(int state) {
        if(state == 1) return true;
        if(state == 2) return false;
        if(state == 3) return true;
        if(state == 4) return false;
        if(state == 5) return true;
        if(state == 6) return false;
        // throw null raises a NullPointerException, so any state outside 1..6 fails at the call
        // instead of falling back to a default.
        throw null;
    }

    // Compute (b - offset * a) / d.
    public static float solveForFactor(float offset, float a, float b, float d) {
        // Example: offset 2, a 3, b 10, d 2 gives (10 - 6) / 2 = 2. A d of 0 follows float rules
        // and yields infinity or NaN, not an exception.
        return (b - offset * a) / d;
    }

    // Return the value's scale at the given point, multiplied by d plus e.
    public static float scaleAndOffset(ScaledNumericValue obj, float scale, float d, float e) {
        return obj.getScale(scale) * d + e;
    }

    // Append prefix, an integer, and suffix into a new StringBuilder.
    public static StringBuilder buildConcatenation(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    // Call toString on non-null context/messenger/alignment/ad error/ad unit inputs, discarding the result.
    public static void logContext(Context obj) { if(obj != null) obj.toString(); }
    public static void logMessenger(Messenger obj) { if(obj != null) obj.toString(); }
    public static void logAlignment(Layout.Alignment obj) { if(obj != null) obj.toString(); }
    public static void logAdError(AdError obj) { if(obj != null) obj.toString(); }
    public static void logAdUnit(IronSource.AD_UNIT obj) { if(obj != null) obj.toString(); }

    // Append the ad info to the builder and log the result at info level.
    public static void logAdInfo(StringBuilder builder, AdInfo info, IronLog logger) {
        // The builder is appended to, not reset, so reusing one builder across calls logs the
        // accumulated text.
        builder.append(info);
        logger.info(builder.toString());
    }

    // Translate numeric message type 1, 2, or 3 into its name.
    public static String messageTypeName(int type) {
        if(type == 1) return "INITIALIZE";
        if(type == 2) return "SWITCH_TO_SOURCE_SERVICE";
        if(type == 3) return "DECODE_DATA";
        // Any other type, including 0, yields the four-letter text "null", not a null reference.
        return "null";
    }
}
