/*
 * Maps an animation fraction onto keyframe values, easing each segment if asked. A segment
 * interpolator is read on every call, so it may be set at any time.
 */
package app.interpolator;

import android.view.animation.Interpolator;

/**
 * Piecewise curve through equally spaced keyframe values: n values make n - 1 segments, each linear
 * unless a segment interpolator eases it.
 */
public class KeyframeInterpolator implements Interpolator {
    private final float[] values;
    private final Interpolator[] segments;

    public KeyframeInterpolator(float... values) {
        this.values = values;
        segments = new Interpolator[Math.max(1, values.length - 1)];
    }

    public void setSegmentInterpolator(Interpolator interpolator, int segment) {
        segments[segment] = interpolator;
    }

    @Override
    public float getInterpolation(float t) {
        if (values.length < 2) {
            return values.length == 0 ? 0f : values[0];
        }
        // Example: values 0, 1, 0 with t 0.75 give pos 1.5, segment 1, local 0.5 and a result of
        // 0.5.
        float pos = Math.max(0f, Math.min(1f, t)) * (values.length - 1);
        // For t of 1, pos equals length - 1; this clamp keeps it in the last segment with local 1.
        int i = Math.min((int) pos, values.length - 2);
        float local = pos - i;
        if (segments[i] != null) {
            local = segments[i].getInterpolation(local);
        }
        return values[i] + (values[i + 1] - values[i]) * local;
    }
}
