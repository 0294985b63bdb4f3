/*
 * Spreads particles out from near the centre: each starts within a quarter of the range and drifts
 * at most a fifth of the range further, shrinking from sizeRange + 1 down to 0. Position, size and
 * rotation stop updating after 87.5% of progress, so for the last 12.5% the particle holds its
 * final place, size and angle. shouldFadeOut always returns true, and resetTransform clears the
 * offsets that updateRotation writes.
 */
package app.motion;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.PowerInterpolator;
import app.interpolator.RangeInterpolator;

public final class SpreadParticle extends Particle
{
    protected SpreadParticle(int[] ids,
                             int[] widths,
                             int[] heights)
    {
        super(ids, widths, heights);
    }

    @Override
    protected void initPoints()
    {
        super.initPoints();
    }

    @Override
    protected void initInterpolators()
    {
        xInterpolator = new PowerInterpolator(2);
        yInterpolator = new PowerInterpolator(2);
        sizeInterpolator = new AccelerateInterpolator();
        alphaInterpolator = new LinearInterpolator();
        rotationInterpolator = new PowerInterpolator(3);
        scaleInterpolator = new RangeInterpolator(0.1f, 0.875f);
    }

    @Override
    protected void applyDefaultTiming()
    {
        if ((maxDuration == 0) || (minDuration == 0)) {
            minDuration = 10000;
            maxDuration = 20000;
        }
    }

    @Override
    protected boolean shouldFadeOut()
    {
        return true;
    }

    @Override
    protected boolean isDone()
    {
        return elapsedTime >= lifetime;
    }

    @Override
    protected void resetTransform()
    {
        offsetX = offsetY = 0f;
        transformScale = 1f;
    }

    @Override
    protected void initRotation()
    {
        // Start and end angles are separate draws between -60 and 60, so a particle can turn by up
        // to 120 degrees over its life.
        startRotation = randomBetween(-60f, 60f);
        endRotation = randomBetween(-60f, 60f);
    }

    @Override
    protected void initPosition()
    {
        // Example with rangeX 100: startX falls between -25 and 25, and endX within 20 of it.
        startX = randomBetween(-rangeX / 4f, rangeX / 4f);

        endX = startX + randomBetween(-rangeX * 0.2f, rangeX * 0.2f);

        startY = randomBetween(-rangeY / 4f, rangeY / 4f);

        endY = startY + randomBetween(-rangeY * 0.2f, rangeY * 0.2f);

        // Starts one unit above sizeRange and shrinks to zero along the accelerating size curve.
        startSize = sizeRange + 1f;
        endSize = 0f;
    }

    @Override
    protected void initScaleRange()
    {
        scaleX = scaleY = 1f;
    }

    @Override
    public float getMinSize()
    {
        // Min and max are both 2, so every particle gets the same size bound.
        return 2f;
    }

    @Override
    public float getMaxSize()
    {
        return 2f;
    }

    @Override
    protected void updateScale()
    {
        scale = scaleInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updateRotation()
    {
        // Same 0.875 cut-off as updatePosition; past it, rotation and offsets keep their last
        // values.
        if (progress <= 0.875f) {
            // Both offsets take the x curve at half strength.
            offsetX = xInterpolator.getInterpolation(progress) * 0.5f;
            offsetY = xInterpolator.getInterpolation(progress) * 0.5f;
            super.updateRotation();
        }
    }

    @Override
    protected void updatePosition()
    {
        // After progress 0.875, position and size freeze at their last computed values.
        if (progress <= 0.875f) {
            positionX = lerp(startX, endX, xInterpolator.getInterpolation(progress));
            positionY = lerp(startY, endY, yInterpolator.getInterpolation(progress));
            size = lerp(startSize, endSize, sizeInterpolator.getInterpolation(progress));
        }
    }
}
