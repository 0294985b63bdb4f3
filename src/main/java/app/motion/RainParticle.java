/*
 * Streaks falling straight from above the top to below the bottom in half a second to a second.
 */
package app.motion;

/**
 * A rain streak falling straight down, fast.
 */
public final class RainParticle extends Particle {

    public RainParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void applyDefaultTiming() {
        // If either bound is 0, both are replaced.
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 500;
            maxDuration = 1000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.12f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        // Dropping the sideways drift keeps each streak vertical.
        endX = startX;
    }

    /**
     * Left empty, so both rotations stay 0 and the streak never turns.
     */
    @Override
    protected void initRotation() {
    }
}
