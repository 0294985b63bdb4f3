package app.motion;

/**
 * Variant 0 (dandelion2): a seed blown up from the lower left across the screen, turning slowly.
 * Variant 1 (the lotus lamp's sparks): a small light rising from the bottom and fading.
 */
public final class DandelionSeedParticle extends Particle {

    public DandelionSeedParticle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (variant == 0 ? 0.1f : 0.03f));
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        if (variant == 0) {
            startX = -rangeX - getWidth() / 2f;
            startY = randomBetween(-rangeY, 0f);
            endX = -startX;
            endY = startY + randomBetween(rangeY / 2f, rangeY);
        } else {
            float y = startY;
            startY = endY;
            endY = y;
        }
    }

    @Override
    protected void initRotation() {
        startRotation = randomBetween(-30f, 30f);
        endRotation = variant == 0 ? startRotation + randomBetween(-90f, 90f) : startRotation;
    }

    @Override
    protected boolean shouldFadeOut() {
        return variant == 1;
    }
}
