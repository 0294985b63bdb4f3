/*
 * Each particle draws lifeFactor and uses it to pick one of three variants, each with its own
 * scale keyframes, alpha and default duration. lifeFactor is drawn in initInterpolators and again
 * in resetState, which then rebuilds the scale curve. applyDefaultTiming reads lifeFactor, so it
 * has to run after lifeFactor is set. Rotation stays at 0, and the particle drifts linearly by a
 * small step in negative Y.
 */
package app.motion;

import android.view.animation.LinearInterpolator;

import app.interpolator.KeyframeInterpolator;

public final class WobbleParticle extends Particle
{
    protected WobbleParticle(int[] ids,
                             int[] widths,
                             int[] heights)
    {
        super(ids, widths, heights);
    }

    private float lifeFactor;

    @Override
    protected void initInterpolators()
    {
        yInterpolator = xInterpolator = sizeInterpolator = alphaInterpolator = rotationInterpolator = new LinearInterpolator();

        lifeFactor = randomBetween(0f, 1f);
        // Bands: above 0.9 gets a 0.6 plateau, below 0.8 a 1.3 peak with a dip to 0.1, and 0.8 to
        // 0.9 a peak of 5 with the same dip.
        scaleInterpolator = lifeFactor > 0.9 ?
                new KeyframeInterpolator(0f, 0.6f, 0.6f, 0.6f, 0.6f, 0f) :
                lifeFactor < 0.8 ?
                        new KeyframeInterpolator(0f, 1.3f, 0.1f, 1.3f, 0f) :
                        new KeyframeInterpolator(0f, 5f, 0.1f, 5f, 0f);
    }

    @Override
    protected void applyDefaultTiming()
    {
        // Example: lifeFactor 0.85 gives 2500 to 3000, 0.95 gives 3800 to 4500, and 0.5 gives 2000
        // to 3000.
        if ((maxDuration == 0) || (minDuration == 0)) {
            // The timing depends on the variant picked through lifeFactor
            if (lifeFactor > 0.8 && lifeFactor <= 0.9) {
                minDuration = 2500;
            } else if (lifeFactor > 0.9) {
                minDuration = 3800;
                maxDuration = 4500;
                return;
            } else {
                minDuration = 2000;
            }
            maxDuration = 3000;
        }
    }

    @Override
    protected boolean isDone()
    {
        return elapsedTime > lifetime;
    }

    @Override
    protected void initRotation()
    {
    }

    @Override
    protected void initPosition()
    {
        startX = rangeX * randomBetween(-1, 1f);
        endX = startX + rangeX * randomBetween(-0.3f, 0.3f);
        startY = rangeY * randomBetween(-1f, 1f);
        // The Y offset range is entirely negative; with rangeY 200 the end lies 10 to 50 below
        // startY.
        endY = startY + rangeY * randomBetween(-0.25f, -0.05f);

        // Size is fixed for the whole life, at most 0.4 of sizeRange.
        endSize = startSize = randomBetween(0f, sizeRange * 0.4f);
    }

    @Override
    protected void initScaleRange()
    {

    }

    @Override
    protected void updateRotation()
    {
        rotation = 0f;
    }

    @Override
    protected void initColor()
    {

    }

    @Override
    protected void updateScale()
    {
        scale = scaleInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updateAlpha()
    {
        // Alpha depends only on the lifeFactor band, not on progress.
        alpha = lifeFactor > 0.9 ? 4f : lifeFactor > 0.8 ? 0.4f : 0.3f;
    }

    @Override
    protected void resetState()
    {
        super.resetState();

        // This class's own initColor does nothing, so colour is set only here, through the base
        // version, during reset.
        super.initColor();

        // Without further cycles, draws of 0.8 and above move into the top variant range
        lifeFactor = cycleCount > 0 ? randomBetween(0f, 0.9f) :
                (lifeFactor = randomBetween(0f, 0.9f)) >= 0.8f ?
                        lifeFactor += 0.1f :
                        lifeFactor;

        // Reads the redrawn lifeFactor, so unset durations follow the new band; for example, a
        // first-cycle draw of 0.85 becomes 0.95 and gets 3800 to 4500, while on later cycles it
        // stays 0.85 and gets 2500 to 3000.
        applyDefaultTiming();

        // Here the band below 0.8 gets a plateau at 1.3 without the dip used at construction, the
        // band below 0.9 gets the curve peaking at 5, and the rest get the 0.6 plateau.
        scaleInterpolator = lifeFactor < 0.8 ?
                new KeyframeInterpolator(0f, 1.3f, 1.3f, 0f) :
                lifeFactor < 0.9 ?
                        new KeyframeInterpolator(0f, 5f, 0.1f, 5f, 0f) :
                        new KeyframeInterpolator(0f, 0.6f, 0.6f, 0.6f, 0.6f, 0f);
    }
}
