/*
 * A small petal falling from above the top to below the bottom, drifting sideways and spinning
 * about a randomly tilted axis.
 */
package app.motion;

/**
 * A petal drifting down across the screen, fluttering about a tilted axis.
 */
public final class PetalParticle extends Particle {

    public PetalParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.06f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        // Replaces the base drift of up to a quarter of rangeX with up to a full rangeX either
        // way.
        endX = startX + randomBetween(-rangeX, rangeX);
    }

    @Override
    protected void initParams() {
        // With paramC left at 1, these tilt the spin axis off the screen's normal.
        paramA = randomBetween(-1f, 1f);
        paramB = randomBetween(-1f, 1f);
    }

    @Override
    protected void initRotation() {
        startRotation = randomBetween(0f, 360f);
        // One to two extra turns per life, always forward.
        endRotation = startRotation + randomBetween(360f, 720f);
    }
}
