package app.motion;

import android.view.animation.LinearInterpolator;

import java.util.Random;

import app.interpolation.RangeInterpolator;

public final class ScatterParticle extends Particle {

    private float travelDistance;
    private boolean fromLeftEdge;

    protected ScatterParticle(int[] iArr, int[] iArr2, int[] iArr3) {
        super(iArr, iArr2, iArr3);
    }

    @Override
    protected final void computeRadius() {
        super.computeRadius();
        // This uses the half-sizes, so the base call must run first. The result is the full
        // diagonal. Example: half-sizes 300 and 400 give 1000.
        this.travelDistance = (float) Math.sqrt((double) ((this.halfHeight * this.halfHeight) + (this.halfWidth * this.halfWidth)));
        this.travelDistance *= 2.0f;
    }

    @Override
    protected final void initInterpolators() {
        this.rotationInterpolator = new LinearInterpolator();
        this.speedInterpolator = new LinearInterpolator();
        // Offset and rotation share one interpolator instance.
        this.offsetInterpolator = this.rotationInterpolator;
        this.sizeInterpolator = new LinearInterpolator();
        this.amplitudeInterpolator = new LinearInterpolator();
        this.scaleInterpolator = new RangeInterpolator(0.125f);
    }

    @Override
    protected final void setDefaultDurations() {
        if (this.maxDuration == 0 || this.minDuration == 0) {
            this.minDuration = 8000;
            this.maxDuration = 16000;
        }
    }

    @Override
    protected final boolean isFinished() {
        // The particle ends early once it is 10% past the right edge or 10% past the bottom
        // (negative y). This matches its travel toward larger x and smaller y.
        return this.age >= this.lifetime || this.posX > this.halfWidth * 1.1f || this.posY < (-this.halfHeight) * 1.1f;
    }

    @Override
    protected final void initParams() {
        Random random = Particle.random;
        this.paramA = random.nextFloat();
        this.paramB = random.nextFloat();
        this.paramC = random.nextFloat();
    }

    @Override
    protected final void initRotation() {
        this.initialRotation = 0.0f;
        // Spin speed is 0 to 1080 degrees, three full turns at most.
        this.spinSpeed = Particle.random.nextFloat() * 360.0f * 3.0f;
    }

    @Override
    protected final void initPosition() {
        Random random = Particle.random;
        // Half the particles start on the left edge at a random height. The rest start on the top
        // edge (halfHeight) at a random x.
        boolean nextBoolean = random.nextBoolean();
        this.fromLeftEdge = nextBoolean;
        this.originX = nextBoolean ? -this.halfWidth : android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.halfWidth;
        this.originY = this.fromLeftEdge ? android.support.v4.media.MiscUtils.randomRange(random, 2.0f, 1.0f) * this.halfHeight : this.halfHeight;
        // Travels up and to the right at 40 degrees.
        this.destX = this.originX + (float) (Math.cos(0.6981317007977318d) * this.travelDistance);
        // A full-diagonal travel distance carries the particle across the area. Example: distance
        // 1000 moves it by about 766 in x and 643 in y.
        this.destY = this.originY - (float) (Math.sin(0.6981317007977318d) * this.travelDistance);
        this.spinStartAngle = Particle.randomBetween(0.0f, this.extent);
        this.spinAngle = this.spinStartAngle;
    }

    @Override
    protected final void initScale() {
        // With a custom rule, each axis scale is drawn from its own range; otherwise both are 1.
        if (this.hasCustomRule) {
            this.scaleX = Particle.randomBetween(this.minScaleX, this.maxScaleX);
            this.scaleY = Particle.randomBetween(this.minScaleY, this.maxScaleY);
            return;
        }
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
    }

    @Override
    protected final void applyScale() {
        this.scale = this.scaleInterpolator.getInterpolation(this.elapsedRatio);
    }

    @Override
    protected final void updateAmplitude() {
        super.updateAmplitude();
    }
}
