/*
 * Long-lived particle, 8 to 16 seconds by default, that enters from the left or top edge and
 * crosses the area on a fixed diagonal while spinning. computeRadius sets travelDistance, and
 * initPosition reads it to place the end point, so the radius must be computed first. The particle
 * ends at its lifetime, or once it is more than 10% beyond +rangeX or below -rangeY.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import java.util.Random;

import app.interpolator.RangeInterpolator;

public final class ScatterParticle extends Particle {

    private float travelDistance;
    private boolean fromLeftEdge;

    protected ScatterParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected final void computeRadius() {
        super.computeRadius();
        // This is the full diagonal of the area. No straight path inside the area is longer, so
        // the end point lies on or past an edge. Example: rangeX 30 and rangeY 40 give 50, doubled
        // to 100.
        this.travelDistance = (float) Math.sqrt((this.rangeY * this.rangeY) + (this.rangeX * this.rangeX));
        this.travelDistance *= 2.0f;
    }

    @Override
    protected final void initInterpolators() {
        this.rotationInterpolator = new LinearInterpolator();
        this.xInterpolator = new LinearInterpolator();
        this.yInterpolator = this.rotationInterpolator;
        this.sizeInterpolator = new LinearInterpolator();
        this.amplitudeInterpolator = new LinearInterpolator();
        this.scaleInterpolator = new RangeInterpolator(0.125f);
    }

    @Override
    protected final void applyDefaultTiming() {
        if (this.maxDuration == 0 || this.minDuration == 0) {
            this.minDuration = 8000;
            this.maxDuration = 16000;
        }
    }

    @Override
    protected final boolean isDone() {
        // Uses >= so the particle ends at exactly its lifetime. Leaving past the right or bottom
        // bound ends it earlier.
        return this.elapsedTime >= this.lifetime || this.positionX > this.rangeX * 1.1f || this.positionY < (-this.rangeY) * 1.1f;
    }

    @Override
    protected final void initParams() {
        Random random = Particle.RANDOM;
        // Three independent uniform draws in 0 to 1.
        this.paramA = random.nextFloat();
        this.paramB = random.nextFloat();
        this.paramC = random.nextFloat();
    }

    @Override
    protected final void initRotation() {
        this.startRotation = 0.0f;
        // Up to three full turns. Example: nextFloat 0.5 gives 540 degrees.
        this.endRotation = Particle.RANDOM.nextFloat() * 360.0f * 3.0f;
    }

    @Override
    protected final void initPosition() {
        Random random = Particle.RANDOM;
        // Half the particles start on the left edge at a random height. The rest start on the top
        // edge (rangeY) at a random x.
        boolean nextBoolean = random.nextBoolean();
        this.fromLeftEdge = nextBoolean;
        this.startX = nextBoolean ? -this.rangeX : android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.rangeX;
        this.startY = this.fromLeftEdge ? android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.rangeY : this.rangeY;
        // Travels down and to the right at 40 degrees.
        this.endX = this.startX + (float) (Math.cos(0.6981317007977318d) * this.travelDistance);
        this.endY = this.startY - (float) (Math.sin(0.6981317007977318d) * this.travelDistance);
        this.spinStartAngle = Particle.randomBetween(0.0f, this.extent);
        this.spinAngle = this.spinStartAngle;
    }

    @Override
    protected final void initScaleRange() {
        // With a configured range, each axis draws its own scale; without one, both stay 1.
        if (this.hasPositionRange) {
            this.scaleX = Particle.randomBetween(this.scaleXMin, this.scaleXMax);
            this.scaleY = Particle.randomBetween(this.scaleYMin, this.scaleYMax);
            return;
        }
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
    }

    @Override
    protected final void updateScale() {
        this.scale = this.scaleInterpolator.getInterpolation(this.progress);
    }

    @Override
    protected final void updateRotation() {
        super.updateRotation();
    }
}
