package app.motion;

/**
 * A light that shines up and fades where it appears (shining1..5). Built for a group (turpeth),
 * it is a flower that stays in its group's place down the left side and pulses for good.
 */
public final class ShiningParticle extends Particle {
    private final boolean grouped;

    public ShiningParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        grouped = false;
    }

    public ShiningParticle(int[] ids, int[] widths, int[] heights, int type, int[] groupTextures) {
        super(ids, widths, heights, type, groupTextures, true);
        grouped = true;
    }

    @Override
    protected void applyDefaultTiming() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 1500;
            maxDuration = 4000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * (grouped ? 0.2f : 0.05f));
    }

    @Override
    protected void initPosition() {
        if (grouped) {
            startX = endX = -rangeX * (variant % 2 == 0 ? 0.7f : 0.4f);
            startY = endY = rangeY - (variant + 1) * areaHeight / 9f;
        } else {
            startX = endX = randomBetween(-rangeX, rangeX);
            startY = endY = randomBetween(-rangeY, rangeY);
        }
    }

    @Override
    protected void initRotation() {
        startRotation = 0f;
        endRotation = grouped ? 0f : 90f;
    }

    @Override
    protected void updateScale() {
        float wave = (float) Math.sin(progress * Math.PI);
        scale = grouped ? 0.85f + 0.15f * wave : wave;
    }

    @Override
    public boolean isLooping() {
        return grouped;
    }
}
