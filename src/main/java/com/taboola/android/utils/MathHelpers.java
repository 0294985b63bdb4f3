package com.taboola.android.utils;

/**
 * Small math helpers.
 */
public final class MathHelpers {

    /**
     * The heading in degrees from (x1, y1) to (x2, y2), counter-clockwise from the +x axis.
     */
    public static float headingDegrees(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Moves out[0] and out[1] the fraction t of the way to target.
     */
    public static void lerpTowards(float t, float[] out, float[] target) {
        out[0] = t * target[0] + (1 - t) * out[0];
        out[1] = t * target[1] + (1 - t) * out[1];
    }
}
