package app.motion;

/**
 * A petal tumbling in three dimensions as it falls: variant 0 (peach_blossom1, rose2) drifts to
 * the right, variant 1 (test2) to the left.
 */
public final class Test2Particle extends Particle {

    public Test2Particle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.06f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        endX = startX + (variant == 0 ? rangeX : -rangeX) * randomBetween(0.3f, 1f);
    }

    @Override
    protected void initParams() {
        paramA = randomBetween(-1f, 1f);
        paramB = randomBetween(-1f, 1f);
        paramC = randomBetween(0f, 1f);
    }

    @Override
    protected void initRotation() {
        startRotation = randomBetween(0f, 360f);
        endRotation = startRotation + (variant == 0 ? 720f : -720f);
    }
}
