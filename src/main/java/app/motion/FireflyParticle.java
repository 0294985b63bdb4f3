package app.motion;

/**
 * Variant 0 (blow_bubbles): a bubble rising from the bottom, swaying. Variant 1 (firefly): a
 * light wandering a little way and blinking. Variant 2: a blossom petal drifting down and to the
 * left from the peach branch at the top right, fading.
 */
public final class FireflyParticle extends Particle {

    public FireflyParticle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void applyDefaultTiming() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 4000 + 1000 * variant;
            maxDuration = 8000 + 1000 * variant;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (variant == 0 ? 0.1f : 0.04f));
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        if (variant == 0) {
            float y = startY;
            startY = endY;
            endY = y;
        } else if (variant == 1) {
            startY = randomBetween(-rangeY, rangeY);
            endX = startX + randomBetween(-rangeX, rangeX) / 4f;
            endY = startY + randomBetween(-rangeY, rangeY) / 8f;
        } else {
            startX = randomBetween(0f, rangeX);
            startY = randomBetween(rangeY / 2f, rangeY);
            endX = startX - rangeX;
        }
    }

    @Override
    protected void initRotation() {
        if (variant == 2) {
            super.initRotation();
        }
    }

    @Override
    protected void updateSpeedAndOffsets() {
        super.updateSpeedAndOffsets();
        if (variant == 0) {
            setPosition(toward, positionX, positionY);
        }
    }

    @Override
    protected void updateAlpha() {
        if (variant == 1) {
            alpha = 0.5f + 0.5f * (float) Math.sin(progress * 6 * Math.PI);
        } else {
            alpha = variant == 2 ? 1f - progress : 1f;
        }
    }
}
