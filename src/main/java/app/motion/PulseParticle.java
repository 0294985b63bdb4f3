/*
 * Starts a particle at the centre, or at a drawn point when a position range is set, and moves it
 * linearly outward to a spot 1.2 times past one edge of the range. initPosition picks which edge
 * with coin flips, and initRotation then fixes one heading from the start and end points. Scale is
 * a per-particle random factor times the range interpolator's value.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.RangeInterpolator;

import java.util.Random;

/**
 * A particle that scales up and down in a pulsing manner.
 */
public final class PulseParticle extends Particle
{
    protected PulseParticle(int[] ids,
                         int[] widths,
                         int[] heights)
    {
        super(ids, widths, heights);
    }

    private float randomScale;

    @Override
    protected void initInterpolators()
    {
        yInterpolator = xInterpolator = new LinearInterpolator();
        alphaInterpolator = xInterpolator;
        rotationInterpolator = xInterpolator;
        scaleInterpolator = new RangeInterpolator(0.25f, 1f);
    }

    @Override
    protected void applyDefaultTiming()
    {
        if ((maxDuration == 0) || (minDuration == 0)) {
            minDuration = 500;
            maxDuration = 2500;
        }
    }

    @Override
    protected boolean isDone()
    {
        return (elapsedTime > lifetime) || (alpha <= 0f);
    }

    @Override
    protected void pickRandomScale()
    {
        // The factor lies in [0.3, 1.0); a draw of 0.2 gives 0.44.
        randomScale = RANDOM.nextFloat() * 0.7f + 0.3f;
    }

    @Override
    protected void initRotation()
    {
        // Equal start and end rotation keep the angle constant; it reads the positions, so those
        // must already be set.
        endRotation = startRotation = com.taboola.android.utils.MathHelpers.headingDegrees(startX, startY, endX, endY);
    }

    @Override
    protected void initPosition()
    {
        Random r = RANDOM;

        boolean horizontal = r.nextBoolean();

        if (horizontal) {
            endX = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;

            // This branch exits past the +rangeY or -rangeY edge and the other past a side edge,
            // both at 1.2 times the range.
            endY = (r.nextBoolean() ? -rangeY : rangeY) * 1.2f;
        } else {
            endX = (r.nextBoolean() ? -rangeX : rangeX) * 1.2f;

            endY = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeY;
        }

        startX = hasPositionRange ? randomBetween(startXMin, startXMax) * rangeX : 0f;
        startY = hasPositionRange ? randomBetween(startYMin, startYMax) * rangeY : 0f;
    }

    @Override
    protected void initScaleRange()
    {
        scaleX = randomBetween(scaleXMin, scaleXMax);
        scaleY = randomBetween(scaleYMin, scaleYMax);

        // Falls back to unit scale when both scale ranges give zero.
        if ((scaleX == 0f) && (scaleY == 0f)) {
           scaleX = scaleY = 1f;
        }
    }

    @Override
    protected void updateScale()
    {
        scale = randomScale * scaleInterpolator.getInterpolation(progress);
    }
}
