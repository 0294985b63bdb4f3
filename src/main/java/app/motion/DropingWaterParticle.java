/*
 * A water drop built from Particle's setup hooks: a small shape, an accelerating fall, a default
 * duration range and no rotation.
 */
package app.motion;

import android.view.animation.AccelerateInterpolator;

/**
 * A drop of water falling straight down, gathering speed.
 */
public final class DropingWaterParticle extends Particle {

    public DropingWaterParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected void initInterpolators() {
        super.initInterpolators();
        // Only the vertical interpolator is replaced after the base setup, so the fall speeds up.
        yInterpolator = new AccelerateInterpolator();
    }

    @Override
    protected void applyDefaultTiming() {
        // With either bound unset (0), both become 800 to 2000 ms.
        if (minDuration == 0 || maxDuration == 0) {
            minDuration = 800;
            maxDuration = 2000;
        }
    }

    @Override
    protected void computeShapeSize() {
        shapeSize = (int) (Math.min(areaWidth, areaHeight) * 0.02f);
    }

    @Override
    protected void initPosition() {
        super.initPosition();
        // Setting endX to startX keeps the drop from moving sideways.
        endX = startX;
    }

    @Override
    protected void initRotation() {
    }
}
