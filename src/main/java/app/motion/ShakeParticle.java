/*
 * Sensor-driven particle that hangs at a fixed spot, sways by rotation and is moved by
 * applySensor. It loops and ends only when its lifetime has passed and it has actually moved.
 * Without a position range, variant and dims (the groupTextures length) spread x across the area
 * and put y just below rangeY. With a range, the configured ranges and sizeRatios are used
 * instead. applySensor saves the position before moving. isDone compares against that snapshot,
 * and when it ends the particle it sets speedFactor and swingAngle, which computeDuration and
 * updateRotation read afterwards.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.KeyframeInterpolator;
import app.interpolator.RangeInterpolator;

public final class ShakeParticle extends Particle {

    private int dims;
    /**
     * Starts at 1, so the first lifetime is 5000 to 7999 ms. isDone later sets it from the size of
     * the last move.
     */
    private float speedFactor = 1.0f;
    /**
     * Position captured by applySensor before the base class applies the new reading.
     */
    private float lastX;
    private float lastY;
    private float swingAngle;

    protected ShakeParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        super(ids, widths, heights, type, groupTextures, true);
        // dims is the length of groupTextures; type is not used for it.
        this.dims = groupTextures.length;
    }

    @Override
    protected final void initInterpolators() {
        this.rotationInterpolator = new LinearInterpolator();
        this.xInterpolator = new LinearInterpolator();
        this.sizeInterpolator = new LinearInterpolator();
        // The swing curve. updateRotation multiplies it by a per-variant factor, or by swingAngle
        // for variants without one.
        this.amplitudeInterpolator = new KeyframeInterpolator(0.0f, -1.0f, 0.0f, 1.0f, 0.0f);
        this.scaleInterpolator = new RangeInterpolator(0.125f);
    }

    @Override
    public final boolean isLooping() {
        return true;
    }

    @Override
    protected final boolean isValid() {
        // With a position range, validity comes from validState; otherwise the particle is always
        // valid.
        if (this.hasPositionRange) {
            return this.validState;
        }
        return true;
    }

    @Override
    public final boolean isFlipX() {
        // With a position range, the flip follows visibleState. Otherwise variants 1, 3, 7, 9, 11,
        // 13, 14, 15, 17 and 19 are flipped.
        if (this.hasPositionRange) {
            return this.visibleState;
        }
        int i = this.variant;
        boolean flipped = true;
        if (i != 1 && i != 3 && i != 7 && i != 9 && i != 11 && i != 17 && i != 19) {
            switch (i) {
                case 13:
                case 14:
                case 15:
                    break;
                default:
                    flipped = false;
                    break;
            }
        }
        return flipped;
    }

    @Override
    protected final boolean usesSensor() {
        return true;
    }

    // Ends only after the lifetime is over and the particle has moved since applySensor.
    @Override
    protected final boolean isDone() {
        // Movement is measured against the position saved by the last applySensor call. The lifetime
        // must be over and the move must exceed 0.1 on either axis.
        boolean done = false;
        float moveX = Math.abs(this.currentX - this.lastX);
        float moveY = Math.abs(this.currentY - this.lastY);
        if (this.elapsedTime > this.lifetime && (moveX > 0.1f || moveY > 0.1f)) {
            done = true;
        }
        if (done) {
            // Example: a move of 0.3 on x and 0.05 on y gives speedFactor 1.5, so the next
            // lifetime is 5000 to 6999 ms. Bigger moves shorten the random part.
            this.speedFactor = Math.max(moveX, moveY) * 5.0f;
            this.swingAngle = Particle.randomBetween(-10.0f, 10.0f);
        }
        return done;
    }

    @Override
    protected final void computeDuration() {
        // Example: speedFactor 1 and a draw of 1500 give 6500 ms. speedFactor is never 0 here,
        // because it starts at 1 and isDone only sets it from a move above 0.1, which gives more
        // than 0.5. 5000 ms is the floor.
        this.lifetime = (int) ((1.0f / this.speedFactor) * ((float) Particle.RANDOM.nextInt(3000)) + 5000.0f);
    }

    @Override
    protected final void initParams() {
        // paramA and paramB are the gaps between base and current velocity, and paramC is the
        // initial zoom.
        this.paramA = this.baseVelocityX - this.velocityX;
        this.paramB = this.baseVelocityY - this.velocityY;
        this.paramC = this.initialZoom - 0.0f;
    }

    @Override
    protected final void initVelocity() {
        // Horizontal velocity starts at 0. Base and current vertical velocity share one value from
        // toHeight(nextRandomY()), and zoom starts at 1.
        this.baseVelocityX = 0.0f;
        this.velocityX = 0.0f;
        this.baseVelocityY = toHeight(nextRandomY());
        this.velocityY = this.baseVelocityY;
        this.initialZoom = 1.0f;
    }

    @Override
    protected final void computeShapeSize() {
        // With a custom rule, sizeRatios is indexed by type, so every type must have an entry.
        // Example: height 300 with weight 0.4 gives 120.
        if (this.hasPositionRange) {
            float[] sizeRatios = this.sizeRatios;
            if (sizeRatios != null) {
                this.shapeSize = (int) (this.areaHeight * sizeRatios[this.variant]);
                return;
            }
        }
        float newSize;
        // Types without a case (10 to 13, and anything above 19) leave shapeSize unchanged.
        switch (this.variant) {
            // Example: areaHeight 300 gives 120 for variants 0, 9 and 19, 75 for variants 1 and
            // 18, and 100 for variant 8.
            case 0:
            case 9:
            case 19:
                newSize = this.areaHeight / 2.5f;
                break;
            case 1:
            case 18:
                newSize = this.areaHeight / 4.0f;
                break;
            case 2:
            case 7:
                newSize = this.areaHeight / 5.0f;
                break;
            case 3:
            case 5:
            case 16:
                newSize = this.areaHeight / 6.0f;
                break;
            case 4:
            case 14:
                newSize = this.areaHeight / 7.0f;
                break;
            case 6:
                this.shapeSize = (int) (this.areaHeight / 8.0f);
                newSize = this.areaHeight / 5.0f;
                break;
            case 8:
                newSize = this.areaHeight / 3.0f;
                break;
            case 15:
                this.shapeSize = (int) (this.areaHeight / 7.8f);
                newSize = this.areaHeight / 6.0f;
                break;
            case 17:
                newSize = this.areaHeight / 5.1f;
                break;
            default:
                return;
        }
        this.shapeSize = (int) newSize;
    }

    @Override
    protected final void initPosition() {
        if (this.hasPositionRange) {
            // The start and end x and y are each drawn from their own configured min and max,
            // scaled by rangeX or rangeY.
            this.startX = this.rangeX * Particle.randomBetween(this.startXMin, this.startXMax);
            // y first holds startY. A mirrored particle keeps it, so its destination equals its
            // origin on both axes.
            float y = (this.rangeY * Particle.randomBetween(this.startYMin, this.startYMax)) - toHeight(nextRandomY());
            this.startY = y;
            if (this.mirrored) {
                this.endX = this.startX;
            } else {
                this.endX = this.rangeX * Particle.randomBetween(this.endXMin, this.endXMax);
                y = this.rangeY * Particle.randomBetween(this.endYMin, this.endYMax);
            }
            this.endY = y;
        } else {
            int i = this.variant;
            // Type 0 sits near the left edge and the last type near the right edge. The others are
            // evenly spaced by type: with dims 5, types 1, 2 and 3 sit at -rangeX/2, 0 and
            // +rangeX/2.
            if (i == 0) {
                // Example: rangeX 500 with a width of 80 gives startX -480.
                this.startX = (-this.rangeX) + (toWidth(nextRandomX()) / 4.0f);
                this.endX = this.startX;
            } else if (i == this.dims - 1) {
                // Pulled in by half the width rather than a quarter: rangeX 500 with width 80
                // gives 460.
                this.startX = this.rangeX - (toWidth(nextRandomX()) / 2.0f);
                this.endX = this.startX;
            } else {
                int half = this.dims / 2;
                this.startX = (this.rangeX * (i - half)) / half;
                this.endX = this.startX;
            }
            // Start and end match on both axes in this branch, so the layout adds no travel of its
            // own.
            this.startY = this.rangeY - toHeight(nextRandomY());
            this.endY = this.startY;
        }
    }

    @Override
    protected final void initScaleRange() {
    }

    @Override
    public final void applySensor(float[] gravity) {
        // The snapshot must be taken before the base call replaces the start, because isDone
        // measures movement from it.
        this.lastX = this.currentX;
        this.lastY = this.currentY;
        super.applySensor(gravity);
    }

    @Override
    protected final void updateScale() {
        // Scale is fixed at 1; the sway comes from rotation alone.
        this.scale = 1.0f;
    }

    @Override
    protected final void updateRotation() {
        float interpolation;
        // Each listed variant has a fixed factor: its size sets how far the amplitude curve is
        // scaled and its sign sets the direction. Example: variant 5 scales by 9 and variant 6 by
        // -3.
        switch (this.variant) {
            case 0:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 8.0f;
                break;
            case 1:
            case 12:
            case 16:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -5.0f;
                break;
            case 2:
            case 10:
            case 14:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 7.0f;
                break;
            case 3:
            case 8:
            case 15:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -7.0f;
                break;
            case 4:
            case 11:
            case 13:
            case 18:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -4.0f;
                break;
            case 5:
            case 17:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 9.0f;
                break;
            case 6:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * -3.0f;
                break;
            case 7:
            case 19:
                interpolation = this.amplitudeInterpolator.getInterpolation(this.progress) * 6.0f;
                break;
            // swingAngle is 0 until isDone first picks one between -10 and 10.
            default:
                this.rotation = this.amplitudeInterpolator.getInterpolation(this.progress) * this.swingAngle;
                return;
        }
        this.rotation = interpolation;
    }

    @Override
    protected final void pickRandomScale() {
        // Zoom stays 1, so no random zoom is applied.
        this.zoom = 1.0f;
    }
}
