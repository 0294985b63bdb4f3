/*
 * One class with two behaviours chosen by variant. Variant 0 flies between random points across
 * the whole area with a random uniform scale, ends at its lifetime and is one-shot. Every other
 * value uses the base choices for position, rotation and scale. Variant 1 also redraws the x range
 * and the y start and end, and never rotates. Each hook switches on variant, then either defers to
 * Particle or writes its own fields.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import java.util.Random;

import app.interpolator.RangeInterpolator;

public final class TypedParticle extends Particle {
    /**
     * Declared here, this hides any inherited field of the same name. The switches in this class
     * read this value, while code in Particle reads its own field.
     */
    public final int variant;

    public TypedParticle(int variant, int[] ids, int[] widths, int[] heights) {
        // The overridden hooks first run on the first update, so they see variant set here.
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected final void initInterpolators() {
        // Variant 0 keeps the base interpolators and replaces only the scale curve. Other variants
        // share one linear interpolator and use a two-argument RangeInterpolator for scale.
        switch (this.variant) {
            case 0:
                super.initInterpolators();
                this.scaleInterpolator = new RangeInterpolator(0.125f);
                return;
            default:
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                this.rotationInterpolator = linearInterpolator;
                this.xInterpolator = linearInterpolator;
                this.sizeInterpolator = linearInterpolator;
                this.amplitudeInterpolator = linearInterpolator;
                this.scaleInterpolator = new RangeInterpolator(0.125f, 0.75f);
                return;
        }
    }

    @Override
    protected final boolean isDone() {
        boolean done = false;
        switch (this.variant) {
            case 0:
                // Variant 0 ends at exactly its lifetime; other variants end only once elapsed
                // time passes it.
                if (this.elapsedTime >= this.lifetime) {
                    done = true;
                }
                return done;
            default:
                if (this.elapsedTime > this.lifetime) {
                    done = true;
                }
                return done;
        }
    }

    @Override
    protected final void applyDefaultTiming() {
        switch (this.variant) {
            case 0:
                // Variant 0 fills 5000–10000 only when a bound is unset. Every other variant
                // overwrites both bounds with 8000–16000, even when they were set.
                if (this.maxDuration == 0 || this.minDuration == 0) {
                    this.minDuration = 5000;
                    this.maxDuration = 10000;
                    return;
                }
                return;
            default:
                this.minDuration = 8000;
                this.maxDuration = 16000;
                return;
        }
    }

    @Override
    public final boolean isOneShot() {
        switch (this.variant) {
            case 0:
                // Only variant 0 is one-shot.
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void updateAlpha() {
        // Every variant uses the base alpha update.
        switch (this.variant) {
            case 0:
                super.updateAlpha();
                return;
            default:
                super.updateAlpha();
                return;
        }
    }

    @Override
    protected final void initRotation() {
        // Only variant 0 picks a start rotation; other variants leave the rotation fields as they
        // are.
        switch (this.variant) {
            case 0:
                super.initRotation();
                return;
            default:
                return;
        }
    }

    @Override
    protected final void initPosition() {
        switch (this.variant) {
            case 0:
                // Start and end are drawn independently over the whole area, so the particle can
                // cross it. Example: rangeX 100 can give startX -80 and endX 60.
                this.startX = Particle.randomBetween(-1.0f, 1.0f) * this.rangeX;
                this.endX = Particle.randomBetween(-1.0f, 1.0f) * this.rangeX;
                this.startY = Particle.randomBetween(-1.0f, 1.0f) * this.rangeY;
                this.endY = Particle.randomBetween(-1.0f, 1.0f) * this.rangeY;
                this.spinStartAngle = Particle.randomBetween(0.0f, this.extent);
                this.spinAngle = this.spinStartAngle;
                return;
            default:
                super.initPosition();
                return;
        }
    }

    @Override
    protected final void initScaleRange() {
        switch (this.variant) {
            case 0:
                // One draw sets both axes, so scaleX equals scaleY. Values range from 0.3 up to
                // 1.0, and nextFloat 0.5 gives 0.65.
                this.scaleX = this.scaleY = Particle.RANDOM.nextFloat() * 0.7f + 0.3f;
                return;
            default:
                return;
        }
    }

    @Override
    protected final void initJitter() {
        switch (this.variant) {
            // Every variant other than 1, including 0, uses the base jitter.
            case 1: {
                Random random = Particle.RANDOM;
                // Variant 1 overwrites both X ends with values scaled by 7/8 of rangeX.
                this.startX = android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.rangeX * 7.0f / 8.0f;
                this.endX = android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.rangeX * 7.0f / 8.0f;
                return;
            }
            default:
                super.initJitter();
                return;
        }
    }

    @Override
    protected final void initPositionJitter() {
        switch (this.variant) {
            case 1: {
                float originX = this.startX;
                Random random = Particle.RANDOM;
                // This reads startX, so it depends on startX already being set. endY is then
                // derived from the new startY.
                float originY = this.startY = android.support.v4.media.MonetStyleHelper.scaleAndOffset(
                        android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f), this.rangeY, 2.0f, originX);
                this.endY = android.support.v4.media.MonetStyleHelper.scaleAndOffset(
                        android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f), this.rangeY, 2.0f, originY);
                return;
            }
            default:
                super.initPositionJitter();
                return;
        }
    }

    @Override
    protected final void updateScale() {
        switch (this.variant) {
            case 0:
                // Both branches read the scale curve that initInterpolators chose for this
                // variant.
                this.scale = this.scaleInterpolator.getInterpolation(this.progress);
                return;
            default:
                this.scale = this.scaleInterpolator.getInterpolation(this.progress);
                return;
        }
    }

    @Override
    protected final void updateRotation() {
        switch (this.variant) {
            case 1:
                // Variant 1 never rotates.
                this.rotation = 0.0f;
                return;
            default:
                super.updateRotation();
                return;
        }
    }

    @Override
    protected final void updateSpeedAndOffsets() {
        switch (this.variant) {
            case 1:
                super.updateSpeedAndOffsets();
                // Variant 1 resets its position from toward and the freshly updated positionX and positionY.
                setPosition(this.toward, this.positionX, this.positionY);
                return;
            default:
                super.updateSpeedAndOffsets();
                return;
        }
    }

    @Override
    protected final void pickRandomScale() {
        switch (this.variant) {
            // Variant 1 skips the base random scale and leaves zoom as it was.
            case 1:
                return;
            default:
                super.pickRandomScale();
                return;
        }
    }
}
