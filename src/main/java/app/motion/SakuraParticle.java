/*
 * A small petal sinking from above the top to below the bottom over eight to fourteen seconds,
 * blown a full rangeX leftward while it sways.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;

/**
 * A cherry blossom petal blown from the right toward the left as it sinks, swaying and turning.
 */
public final class SakuraParticle extends Particle {

    public SakuraParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void initInterpolators() {
        super.initInterpolators();
        // The sideways push starts fast and eases off, while the fall stays linear.
        xInterpolator = new DecelerateInterpolator();
    }

    @Override
    protected void applyDefaultTiming() {
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 8000;
            maxDuration = 14000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.05f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        // With rangeX 540 it starts between 0 and 810, up to a quarter of the width past the right
        // edge.
        startX = randomBetween(0f, rangeX * 1.5f);
        endX = startX - rangeX;
    }

    @Override
    protected void updateSpeedAndOffsets() {
        super.updateSpeedAndOffsets();
        // Adds the sway to the position that updatePosition has just set, so it needs that call to
        // run first.
        setPosition(toward, positionX, positionY);
    }
}
