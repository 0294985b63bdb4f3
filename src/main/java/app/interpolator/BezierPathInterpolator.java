package app.interpolator;

import android.graphics.PointF;

/**
 * A cubic Bezier path between two end points through the two control points it holds.
 */
public class BezierPathInterpolator {
    private final PointF control1 = new PointF();
    private final PointF control2 = new PointF();
    private final PointF point = new PointF();

    public BezierPathInterpolator(PointF control1, PointF control2) {
        setControlPoints(control1, control2);
    }

    public void setControlPoints(PointF control1, PointF control2) {
        this.control1.set(control1);
        this.control2.set(control2);
    }

    /**
     * The point at t on the path from start to end; the same PointF is returned on every call.
     */
    public PointF getPoint(float t, PointF start, PointF end) {
        float u = 1f - t;
        float a = u * u * u;
        float b = 3f * u * u * t;
        float c = 3f * u * t * t;
        float d = t * t * t;
        point.set(a * start.x + b * control1.x + c * control2.x + d * end.x,
                a * start.y + b * control1.y + c * control2.y + d * end.y);
        return point;
    }
}
