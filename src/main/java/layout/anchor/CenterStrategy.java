/*
 * Moves all four sides by the same dx and dy, so the window keeps its size while its centre goes
 * to the touch point; fit ignores the aspect and padding and does only this move.
 */
package layout.anchor;

import android.graphics.Rect;

import edge.Side;

/**
 * The inside of the window: moves the whole window so its centre follows the touch, within the
 * bounds.
 */
final class CenterStrategy extends AnchorStrategy {

    CenterStrategy() {
        super(null, null);
    }

    @Override
    void offset(float x, float y, float asp, Rect r) {
        float left = Side.LEFT.getCoordinate();
        float right = Side.RIGHT.getCoordinate();
        float top = Side.TOP.getCoordinate();
        float bottom = Side.BOTTOM.getCoordinate();
        // Clamped so the window stays inside r: with left 100, right 300, r from 0 to 400 and
        // touch x 250, min(100, 50) gives 50 and max(-100, 50) keeps it.
        float dx = Math.max(r.left - left, Math.min(r.right - right, x - (left + right) / 2));
        float dy = Math.max(r.top - top, Math.min(r.bottom - bottom, y - (top + bottom) / 2));
        Side.LEFT.offset(dx);
        Side.RIGHT.offset(dx);
        Side.TOP.offset(dy);
        Side.BOTTOM.offset(dy);
    }

    @Override
    void fit(Rect r, float x, float y, float asp, float paddingY) {
        offset(x, y, asp, r);
    }
}
