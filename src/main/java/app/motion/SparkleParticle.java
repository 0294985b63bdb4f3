package app.motion;

/**
 * Stays where it appears. Variant 0 (clover): one large leaf in the middle turning slowly round
 * and breathing in size, for good. Variant 1 (snow3): a small sparkle that swells and shrinks
 * away.
 */
public final class SparkleParticle extends Particle {

    public SparkleParticle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void applyDefaultTiming() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = variant == 0 ? 20000 : 1000;
            maxDuration = variant == 0 ? 20000 : 3000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (variant == 0 ? 0.3f : 0.04f));
    }

    @Override
    protected void initPosition() {
        startX = endX = variant == 0 ? 0f : randomBetween(-rangeX, rangeX);
        startY = endY = variant == 0 ? 0f : randomBetween(-rangeY, rangeY);
    }

    @Override
    protected void initRotation() {
        startRotation = 0f;
        endRotation = variant == 0 ? 360f : 90f;
    }

    @Override
    protected void updateScale() {
        scale = variant == 0 ? 1f + 0.1f * (float) Math.sin(progress * 8 * Math.PI) : (float) Math.sin(progress * Math.PI);
    }

    @Override
    public boolean isLooping() {
        return variant == 0;
    }
}
