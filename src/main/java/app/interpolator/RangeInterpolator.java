package app.interpolator;

import android.view.animation.Interpolator;

/**
 * An envelope: rises from 0 to 1 until rampIn, stays at 1, and falls back to 0 after rampOut. One
 * bound alone is symmetric: RangeInterpolator(0.125f) falls over the last eighth.
 */
public class RangeInterpolator implements Interpolator {
    private final float rampIn;
    private final float rampOut;

    public RangeInterpolator(float rampIn) {
        this(rampIn, 1f - rampIn);
    }

    public RangeInterpolator(float rampIn, float rampOut) {
        this.rampIn = rampIn;
        this.rampOut = rampOut;
    }

    @Override
    public float getInterpolation(float t) {
        if (t < rampIn) {
            return t / rampIn;
        }
        if (t > rampOut) {
            return Math.max(0f, (1f - t) / (1f - rampOut));
        }
        return 1f;
    }
}
