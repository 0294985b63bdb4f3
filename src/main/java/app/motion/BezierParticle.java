/*
 * Moves a particle along a cubic Bezier path from y = rangeY to its mirror at -rangeY, with
 * control points rerolled for each path. The four PointF fields are shared state: initPoints
 * creates them, initRandomPath and initPathY fill in their coordinates, and bezierInterpolator
 * reads them when updatePosition asks for the point at the current progress. Size is interpolated
 * linearly between startSize and endSize along the way.
 */
package app.motion;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.BezierPathInterpolator;
import app.interpolator.RangeInterpolator;

import java.util.Random;

public final class BezierParticle extends Particle
{
    protected BezierParticle(int[] ids, int[] widths, int[] heights)
    {
        super(ids, widths, heights);
    }

    private PointF startPoint, endPoint, controlPoint1, controlPoint2;

    private BezierPathInterpolator bezierInterpolator;

    @Override
    protected void initPoints()
    {
        super.initPoints();

        startPoint = new PointF();
        endPoint = new PointF();
        // The control points start at opposite corners of the range, and initRandomPath later
        // overwrites both coordinates of each.
        controlPoint1 = new PointF(-rangeX, rangeY);
        controlPoint2 = new PointF(rangeX, -rangeY);
    }

    @Override
    protected void initInterpolators()
    {
        xInterpolator = new DecelerateInterpolator();
        sizeInterpolator = yInterpolator = new LinearInterpolator();
        alphaInterpolator = yInterpolator;
        rotationInterpolator = yInterpolator;
        // Reads controlPoint1 and controlPoint2, so initPoints must already have run or the
        // interpolator would receive null points.
        bezierInterpolator = new BezierPathInterpolator(controlPoint1, controlPoint2);
        scaleInterpolator = new RangeInterpolator(0.083333336f, 1f);
    }

    @Override
    protected void applyDefaultTiming()
    {
        // If either bound is unset, both are replaced; for example, minDuration 0 with maxDuration
        // 9000 ends up as 6000 to 12000.
        if ((maxDuration == 0) || (minDuration == 0)) {
            minDuration = 6000;
            maxDuration = 12000;
        }
    }

    @Override
    protected boolean isDone()
    {
        // Ends on timeout or as soon as the path carries the particle below getMinY, whichever
        // comes first.
        return (elapsedTime >= lifetime) || (positionY < getMinY());
    }

    @Override
    protected void initRotation()
    {
        startRotation = 0f;
        endRotation = RANDOM.nextFloat() * 720f;
    }

    @Override
    protected void initScaleRange()
    {
        scaleY = scaleX = 1;
    }

    @Override
    protected void initRandomPath()
    {
        final Random r = RANDOM;

        startX = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;
        // endX is an offset added to startX rather than an independent draw, so the horizontal
        // drift builds on the starting position.
        endX = startX + android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;

        startPoint.x = startX;
        endPoint.x = endX;

        controlPoint1.x = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;
        controlPoint1.y = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeY;
        controlPoint2.x = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeX;
        controlPoint2.y = android.support.v4.media.MiscUtils.randomRange(r, 2f, 1f) * rangeY;

        // Hands the rerolled control points back to the interpolator so the new path takes effect.
        bezierInterpolator.setControlPoints(controlPoint1, controlPoint2);
    }

    @Override
    protected void initPathY()
    {
        startY = rangeY;
        endY = -startY;

        startPoint.y = startY;
        endPoint.y = endY;
    }

    @Override
    protected void initSizeRange()
    {
        endSize = startSize = randomBetween(startSizeMin, startSizeMax) * sizeRange;

        if (!uniformSize) {
            endSize = randomBetween(endSizeMin, endSizeMax) * sizeRange;
        }

        // Fallback for size settings that leave both ends at zero, for example startSizeMin and
        // startSizeMax of 0 with uniformSize set, which would otherwise leave the particle with no
        // size.
        if ((startSize == 0f) && (endSize == 0)) {
           endSize = startSize = randomBetween(0f, sizeRange);
        }
    }

    @Override
    protected void updateScale()
    {
        scale = scaleInterpolator.getInterpolation(progress);
    }

    @Override
    protected void updatePosition()
    {
        PointF pos = bezierInterpolator.getPoint(progress, startPoint, endPoint);

        positionX = pos.x;

        positionY = pos.y;

        if (sizeInterpolator != null) {
            size = lerp(startSize, endSize, sizeInterpolator.getInterpolation(progress));
        }
    }
}
