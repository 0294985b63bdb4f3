/*
 * Places a particle that never moves, since start equals end, and whose scale and alpha both
 * follow one keyframe curve through 0, 1, 0.5 and 0. Alpha is also multiplied by scaleX, so
 * smaller particles are fainter, and rotation is never updated.
 */
package app.motion;

import app.interpolator.KeyframeInterpolator;

import java.util.Random;

public final class FadeScaleParticle extends Particle
{
    private KeyframeInterpolator fadeInterpolator;

    protected FadeScaleParticle(int[] ids,
                       int[] widths,
                       int[] heights)
    {
        super(ids, widths, heights);
    }

    @Override
    protected void initInterpolators()
    {
        super.initInterpolators();

        // The same object serves as the alpha curve and, through fadeInterpolator, as the scale
        // curve used in updateScale.
        alphaInterpolator = fadeInterpolator = new KeyframeInterpolator(0f, 1f, 0.5f, 0f);
    }

    @Override
    protected void applyDefaultTiming()
    {
        if ((maxDuration == 0) || (minDuration == 0)) {
            minDuration = 3000;
            maxDuration = 8000;
        }
    }

    @Override
    protected boolean isDone()
    {
        return elapsedTime > lifetime;
    }

    @Override
    protected void updateRotation()
    {

    }

    @Override
    protected void initPosition()
    {
        if (hasPositionRange) {
            startX = endX = rangeX * randomBetween(startXMin, startXMax);
            startY = endY = rangeY * randomBetween(startYMin, startYMax);
        } else {
            Random r = RANDOM;

            startX = endX = rangeX * android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f);
            startY = endY = rangeY * android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f);
        }
    }

    @Override
    protected void initScaleRange()
    {
        if (hasPositionRange) {
            scaleX = randomBetween(scaleXMin, scaleXMax);
            scaleY = randomBetween(scaleYMin, scaleYMax);
        } else {
            // Without a position range the scale is uniform, in [0.3, 0.6).
            scaleX = scaleY = 0.3f + RANDOM.nextFloat() * 0.3f;
        }
    }

    @Override
    protected void updateScale()
    {
        scale = fadeInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updateAlpha()
    {
        // Example: scaleX 0.45 at the keyframe peak of 1 gives alpha 0.45.
        alpha = scaleX * alphaInterpolator.getInterpolation(progress);
    }
}
