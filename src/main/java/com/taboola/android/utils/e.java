package com.taboola.android.utils;

/**
 * Small math helpers.
 */
public final class e {

    /**
     * Moves out[0] and out[1] the fraction t of the way to target.
     */
    public static void q(float t, float[] out, float[] target) {
        out[0] = t * target[0] + (1 - t) * out[0];
        out[1] = t * target[1] + (1 - t) * out[1];
    }
}
