package edge;

import android.graphics.Rect;

/**
 * The four sides of the crop window, each holding its coordinate in view pixels (x for LEFT and
 * RIGHT, y for TOP and BOTTOM). The window is never smaller than MIN_LENGTH on a side.
 */
public enum Side {
    TOP, LEFT, RIGHT, BOTTOM;

    public static final float MIN_LENGTH = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Follows the touch point, snapping to the bounds within snapMargin of them and keeping the
     * window at least MIN_LENGTH high and wide (for the given width / height aspect).
     */
    public void moveTo(Rect bounds, float x, float y, float snapMargin, float aspect) {
        float minWidth = Math.max(MIN_LENGTH, MIN_LENGTH * aspect);
        float minHeight = Math.max(MIN_LENGTH, MIN_LENGTH / aspect);
        switch (this) {
            case LEFT:
                coordinate = x - bounds.left < snapMargin ? bounds.left : Math.min(x, RIGHT.coordinate - minWidth);
                break;
            case RIGHT:
                coordinate = bounds.right - x < snapMargin ? bounds.right : Math.max(x, LEFT.coordinate + minWidth);
                break;
            case TOP:
                coordinate = y - bounds.top < snapMargin ? bounds.top : Math.min(y, BOTTOM.coordinate - minHeight);
                break;
            default:
                coordinate = bounds.bottom - y < snapMargin ? bounds.bottom : Math.max(y, TOP.coordinate + minHeight);
        }
    }

    /**
     * Whether this side lies within margin of its bound, or beyond it.
     */
    public boolean isOutsideMargin(Rect r, float margin) {
        float inside = this == LEFT || this == TOP ? -snapOffset(r) : snapOffset(r);
        return inside < margin;
    }

    private float snapOffset(Rect r) {
        switch (this) {
            case LEFT:
                return r.left - coordinate;
            case RIGHT:
                return r.right - coordinate;
            case TOP:
                return r.top - coordinate;
            default:
                return r.bottom - coordinate;
        }
    }

    /**
     * Moves this side onto its bound and returns how far it moved.
     */
    public float snapToRect(Rect r) {
        float offset = snapOffset(r);
        coordinate += offset;
        return offset;
    }

    /**
     * Places this side so that the window has the given width / height aspect.
     */
    public void adjustCoordinate(float aspect) {
        coordinate = aspectCoordinate(LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspect);
    }

    private float aspectCoordinate(float left, float top, float right, float bottom, float aspect) {
        switch (this) {
            case LEFT:
                return right - (bottom - top) * aspect;
            case RIGHT:
                return left + (bottom - top) * aspect;
            case TOP:
                return bottom - (right - left) / aspect;
            default:
                return top + (right - left) / aspect;
        }
    }

    /**
     * Whether snapping edge onto its bound (its opposite side giving way by as much) and then
     * keeping the aspect with this side would put this side beyond its bound.
     */
    public boolean isOutOfBounds(Side edge, Rect r, float aspect) {
        float offset = edge.snapOffset(r);
        float left = LEFT.coordinate + (edge == LEFT ? offset : edge == RIGHT ? -offset : 0);
        float right = RIGHT.coordinate + (edge == RIGHT ? offset : edge == LEFT ? -offset : 0);
        float top = TOP.coordinate + (edge == TOP ? offset : edge == BOTTOM ? -offset : 0);
        float bottom = BOTTOM.coordinate + (edge == BOTTOM ? offset : edge == TOP ? -offset : 0);
        float target = aspectCoordinate(left, top, right, bottom, aspect);
        switch (this) {
            case LEFT:
                return target < r.left;
            case RIGHT:
                return target > r.right;
            case TOP:
                return target < r.top;
            default:
                return target > r.bottom;
        }
    }
}
