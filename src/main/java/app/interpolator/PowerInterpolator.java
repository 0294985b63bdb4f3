package app.interpolator;

import android.view.animation.Interpolator;

/**
 * t to the power n: 2 eases in like AccelerateInterpolator, 3 more strongly.
 */
public class PowerInterpolator implements Interpolator {
    private final int power;

    public PowerInterpolator(int power) {
        this.power = power;
    }

    @Override
    public float getInterpolation(float t) {
        return (float) Math.pow(t, power);
    }
}
