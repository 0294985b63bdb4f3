/*
 * Burst particles come in two variants chosen by variant. Variant 0 flies from near -rangeX,
 * -rangeY to a point past the +rangeX or +rangeY edge while spinning up to five turns. Variant 1
 * stays at or drifts between random spawn spots and swings its rotation through a keyframe curve.
 * Each override branches on the same variant value, so duration defaults, shape size, positions
 * and rotation all follow from it, while alpha and scale stay fixed at 1. Only variant 1 reports
 * isBurst and sets the burst fields.
 */
package app.motion;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.KeyframeInterpolator;
import app.interpolator.RangeInterpolator;

import java.util.Random;

public final class BurstParticle extends Particle
{
    private KeyframeInterpolator sequenceInterpolator;

    protected BurstParticle(int[] ids,
                         int[] widths,
                         int[] heights,
                         int type,
                         int[] groupTextures)
    {
        super(ids, widths, heights, type, groupTextures, true);
    }

    @Override
    protected void initInterpolators()
    {
        xInterpolator = new LinearInterpolator();
        yInterpolator = new LinearInterpolator();
        alphaInterpolator = new LinearInterpolator();
        rotationInterpolator = new LinearInterpolator();

        scaleInterpolator = new RangeInterpolator(0.125f);

        // Segment 0 of the 0, 1, 0 keyframes uses a decelerating curve and segment 1 an
        // accelerate-decelerate curve; only variant 1 reads this, in updateRotation.
        sequenceInterpolator = new KeyframeInterpolator(0f, 1f, 0f);

        sequenceInterpolator.setSegmentInterpolator(new DecelerateInterpolator(), 0);
        sequenceInterpolator.setSegmentInterpolator(new AccelerateDecelerateInterpolator(), 1);
    }

    @Override
    protected void applyDefaultTiming()
    {
        // Variant 0 defaults to a range of 10000 to 18000 and variant 1 to a fixed 10000; any
        // other variant leaves the durations untouched.
        switch (variant) {

            case 0:
                if ((maxDuration == 0) || (minDuration == 0)) {
                    minDuration = 10000;
                    maxDuration = 18000;
                }
                break;

            case 1:
                if ((maxDuration == 0) || (minDuration == 0)) {
                    minDuration = maxDuration = 10000;
                }
                break;
        }
    }

    @Override
    public boolean isBurst()
    {
        return variant == 1;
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
    protected void initBurstVelocity()
    {
        if (variant == 1) {
            burstEndX = 0f;
            burstStartX = 0f;
            // Start and end Y share one value, so the burst has no vertical motion, only a
            // negative random offset derived from the spawn height.
            burstStartY = burstEndY = -randomInt(getSpawnHeight());
            burstScale = 1f;
        }
    }

    @Override
    protected void computeShapeSize()
    {
        final float size;

        switch (variant) {

            case 0:
                // Example: an 800 by 1200 area with no sizeRatios gives 800 / 12 = 66.7, stored as
                // 66; variant 1 gives 800 * 3 / 8 = 300.
                size = (sizeRatios == null) ?
                        Math.min(areaWidth, areaHeight) / 12f :
                        Math.min(areaWidth, areaHeight) * sizeRatios[variant];
                break;

            case 1:
                size = (sizeRatios == null) ?
                        Math.min(areaWidth, areaHeight) * 3f / 8f :
                        Math.min(areaWidth, areaHeight) * sizeRatios[variant];
                break;

            default:
                // Unknown variants return early and leave shapeSize as it was.
                return;
        }

        shapeSize = (int) size;
    }

    @Override
    protected void initRotation()
    {
        if (variant == 0) {
            startRotation = 0f;
            endRotation = RANDOM.nextFloat() * 360f * 5f;
        }
    }

    @Override
    protected void initScaleRange()
    {

    }

    @Override
    protected void initPosition()
    {
        switch (variant) {

            case 0: {
                // Uses the variant 1 ratio, so the scatter radius equals the size computeShapeSize
                // gives variant 1 shapes.
                final float radius = (sizeRatios != null) ?
                        Math.min(areaWidth, areaHeight) * sizeRatios[1] :
                        (Math.min(areaWidth, areaHeight) * 3f / 8f);

                // Scale the radius by the shape's height-to-width ratio
                final float jitter = radius / shapeWidths[0] * shapeHeights[0];

                // Without a position range the start is anchored at -rangeX; with one it is scaled
                // from startXMin.
                startX = hasPositionRange ?
                        rangeX * startXMin + randomSignedInt((int) radius) :
                        -rangeX + randomSignedInt((int) radius);

                final float yValue = hasPositionRange ?
                        (rangeY * startYMin) :
                        -rangeY;

                startY = android.support.v4.media.MonetStyleHelper.scaleAddFloat(randomInt((int) jitter), 2f, 0.8f, yValue);

                Random r = RANDOM;

                // A coin flip picks the exit: past the side at 1.1 * rangeX with endY in [0.75, 1)
                // * rangeY (rangeY 400 gives 300 to 400), or past the far Y edge at 1.1 * rangeY.
                if (r.nextBoolean()) {
                    endX = rangeX * 1.1f;
                    endY = (rangeY * 3f / 4f + (r.nextFloat() * rangeY / 4f));
                } else {
                    endX = android.support.v4.media.MonetStyleHelper.scaleAndOffset(r.nextFloat(), rangeX, 4f, rangeX * 3f / 4f);
                    endY = rangeY * 1.1f;
                }

                break;
            }


            case 1: {

                // Without a position range start equals end, so the particle holds still; with
                // one, start and end are drawn separately and it drifts between two spawn spots.
                if (!hasPositionRange) {
                    startX = endX = -rangeX + randomSignedInt(getSpawnWidth());
                    startY = endY = -rangeY + randomInt(getSpawnHeight());
                } else {
                    startX = rangeX * startXMin + randomSignedInt(getSpawnWidth());
                    endX = rangeX * startXMin + randomSignedInt(getSpawnWidth());
                    startY = rangeY * startYMin + randomInt(getSpawnHeight());
                    endY = rangeY * startYMin + randomInt(getSpawnHeight());
                }

                break;
            }
        }
    }

    @Override
    protected void updateRotation()
    {
        switch (variant) {

            case 0:
                super.updateRotation();
                break;

            case 1: {

                // Rotation is the keyframe value times 10, so it swings out and back instead of
                // spinning.
                rotation = sequenceInterpolator.getInterpolation(progress) * 10f;
                break;
            }
        }
    }

    @Override
    protected void updateAlpha()
    {
        // Constant alpha and scale replace whatever the base updates would compute, for both
        // variants.
        alpha = 1f;
    }

    @Override
    protected void updateScale()
    {
        scale = 1f;
    }
}
