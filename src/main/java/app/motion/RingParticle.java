package app.motion;

/**
 * Sunflowers: group 0 circles the middle of the screen on a ring (the whole view turns for it),
 * group 1 is the large flower in the middle turning the other way. Both go round for good.
 */
public final class RingParticle extends Particle {
    private float ringAngle;

    public RingParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        super(ids, widths, heights, type, groupTextures, true);
    }

    @Override
    protected void applyDefaultTiming() {
        minDuration = maxDuration = 20000;
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (variant == 0 ? 0.15f : 0.35f));
    }

    @Override
    protected void initPosition() {
        startX = endX = 0f;
        startY = endY = variant == 0 ? Math.min(rangeX, rangeY) * 0.7f : 0f;
        ringAngle = randomBetween(0f, 360f);
    }

    @Override
    protected void initRotation() {
        startRotation = 0f;
        endRotation = variant == 0 ? 0f : -360f;
    }

    @Override
    protected void updateRotation() {
        super.updateRotation();
        viewAngle = ringAngle + 360f * progress;
    }

    @Override
    protected boolean rotatesView() {
        return variant == 0;
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
