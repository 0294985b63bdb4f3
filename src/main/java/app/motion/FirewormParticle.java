/*
 * Short-lived particle, 2 to 3 seconds by default, that drifts a little from a random start and
 * pulses in scale without rotating. initInterpolators draws randomScale once. Draws of 0.8 or more
 * choose the larger scale curve, and pickRandomScale later buckets the same draw into one of four
 * zoom levels, so both choices come from the one number.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.KeyframeInterpolator;

public final class FirewormParticle extends Particle {
    float randomScale;

    @Override
    protected final boolean isDone() {
        // Strictly greater, so the particle still runs when elapsed time equals its lifetime.
        return this.elapsedTime > this.lifetime;
    }

    @Override
    protected final void initRotation() {
    }

    @Override
    protected final void initScaleRange() {
    }

    protected FirewormParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected final void initInterpolators() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotationInterpolator = linearInterpolator;
        this.xInterpolator = linearInterpolator;
        this.yInterpolator = linearInterpolator;
        this.sizeInterpolator = linearInterpolator;
        this.amplitudeInterpolator = linearInterpolator;
        // pickRandomScale reads this value later and replaces it with a bucketed size.
        this.randomScale = Particle.randomBetween(0.0f, 1.0f);
        // Keyframe values reach 1.3 here, and 1.5 in the curve chosen for the top fifth of draws.
        this.scaleInterpolator = new KeyframeInterpolator(0.0f, 1.3f, 0.1f, 1.3f, 0.1f, 1.3f, 0.0f);
        if (this.randomScale >= 0.8d) {
            this.scaleInterpolator = new KeyframeInterpolator(0.0f, 1.5f, 0.1f, 1.5f, 0.1f, 1.5f, 0.0f);
        }
    }

    @Override
    protected final void applyDefaultTiming() {
        // Defaults apply when either bound is unset (0), and then both are replaced, even one that
        // was set.
        if (this.maxDuration == 0 || this.minDuration == 0) {
            this.minDuration = 2000;
            this.maxDuration = 3000;
        }
    }

    @Override
    protected final void initPosition() {
        this.startX = Particle.randomBetween(-1.0f, 1.0f) * this.rangeX;
        // The end lies within 30% of rangeX of the start. Example: rangeX 200 and startX 50 give
        // endX between -10 and 110.
        this.endX = this.startX + (Particle.randomBetween(-0.3f, 0.3f) * this.rangeX);
        this.startY = Particle.randomBetween(-1.0f, 1.0f) * this.rangeY;
        this.endY = this.startY + (Particle.randomBetween(-0.3f, 0.3f) * this.rangeY);
        // The spin start is limited to the first 40% of extent.
        this.spinStartAngle = Particle.randomBetween(0.0f, this.extent * 0.4f);
        this.spinAngle = this.spinStartAngle;
    }

    @Override
    protected final void updateScale() {
        this.scale = this.scaleInterpolator.getInterpolation(this.progress);
    }

    @Override
    protected final void updateRotation() {
        this.rotation = 0.0f;
    }

    @Override
    protected final void pickRandomScale() {
        float bucket;
        float draw = this.randomScale;
        // Example: a draw of 0.25 gives bucket 0.3, so zoom is 0.3. A draw of 0.9 gives 0.7 and
        // had already chosen the 1.5 curve.
        if (draw < 0.1d) {
            bucket = 0.1f;
        } else if (draw < 0.3d) {
            bucket = 0.3f;
        } else if (draw < 0.8d) {
            bucket = 0.5f;
        } else {
            bucket = 0.7f;
        }
        this.randomScale = bucket;
        this.zoom = this.randomScale;
    }
}
