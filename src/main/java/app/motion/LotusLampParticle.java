/*
 * A lamp drifting upward, built from Particle's setup and per-frame hooks.
 */
package app.motion;

/**
 * A lotus lamp floating up from the bottom, swaying, and fading as it nears the top.
 */
public final class LotusLampParticle extends Particle {

    public LotusLampParticle(int variant, int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
        this.variant = variant;
    }

    @Override
    protected void applyDefaultTiming() {
        // Either bound unset (0) gives 12 to 18 s.
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 12000;
            maxDuration = 18000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.15f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        // startX lies within ±rangeX/2, the middle half of the width.
        startX = randomBetween(-rangeX, rangeX) / 2f;
        // Swapping the base start and end heights reverses the vertical path.
        float y = startY;
        startY = endY;
        endY = y;
    }

    @Override
    protected void initRotation() {
    }

    @Override
    protected void updateSpeedAndOffsets() {
        super.updateSpeedAndOffsets();
        setPosition(toward, positionX, positionY);
    }

    @Override
    protected void updateAlpha() {
        // Alpha falls with the square of progress: 0.75 at half way, 0.19 at 0.9 and 0 at the end.
        alpha = 1f - progress * progress;
    }
}
