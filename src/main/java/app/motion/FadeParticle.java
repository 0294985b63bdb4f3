/*
 * Spawns a particle on the outer edge of the range and moves it linearly toward the centre, or
 * toward a drawn end point when a position range is set. Its heading is fixed, and its scale is
 * the range interpolator's value times a per-particle random factor. initPosition picks the start
 * edge with a coin flip, then initRotation derives one angle from the resulting start and end
 * points.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.RangeInterpolator;

import java.util.Random;

public final class FadeParticle extends Particle
{
    protected FadeParticle(int[] ids, int[] widths, int[] heights)
    {
        super(ids, widths, heights);
    }

    private float randomScale;

    @Override
    protected void initInterpolators()
    {
        sizeInterpolator = yInterpolator = xInterpolator =  new LinearInterpolator();
        alphaInterpolator = xInterpolator;
        rotationInterpolator = xInterpolator;
        scaleInterpolator = new RangeInterpolator(0, 0.75f);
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
        // Ends once elapsed time passes lifetime or alpha has dropped to zero or below.
        return (elapsedTime > lifetime) || (alpha <= 0f);
    }

    @Override
    protected void pickRandomScale()
    {
        // nextFloat lies in [0, 1), so the factor lies in [0.3, 1.0); a draw of 0.5 gives 0.65.
        randomScale = RANDOM.nextFloat() * 0.7f + 0.3f;
    }

    @Override
    protected void initRotation()
    {
        // Start and end rotation are equal, so the angle never changes during the life; it reads
        // the start and end points, so those must already be set.
        endRotation = startRotation = com.taboola.android.utils.MathHelpers.headingDegrees(startX, startY, endX, endY);
    }

    @Override
    protected void initPosition()
    {
        Random r = RANDOM;

        boolean horizontal = r.nextBoolean();

        if (horizontal) {
            startX = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;
            // With rangeY 50 and a draw of 0.5, this gives 50 + 1.0 * 50 = 100, which may be
            // negated below.
            startY = rangeY + (r.nextFloat() * 2f) * rangeY;

            if (r.nextBoolean()) {
                startY = -startY;
            }
        } else {
            // The vertical branch pins startX to one of the two side edges.
            startX = r.nextBoolean() ? -rangeX : rangeX;
            startY = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeY;
        }

        endX = hasPositionRange ? randomBetween(endXMin, endXMax) * rangeX : 0f;
        endY = hasPositionRange ? randomBetween(endYMin, endYMax) * rangeY : 0f;

        endSize = startSize = randomBetween(0f, sizeRange);
    }

    @Override
    protected void initScaleRange()
    {
        scaleX = randomBetween(scaleXMin, scaleXMax);

        scaleY = randomBetween(scaleYMin, scaleYMax);

        // When no scale range is configured, scaleX becomes 1 to 1.4 and scaleY stays 0.
        if ((scaleX == 0f) && (scaleY == 0f)) {
            scaleX = 1f + RANDOM.nextFloat() * 0.4f;

            scaleY = 0f;
        }
    }

    @Override
    protected void updateScale()
    {
        scale = randomScale * scaleInterpolator.getInterpolation(progress);
    }
}
