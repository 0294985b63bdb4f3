package layout.anchor;

import android.graphics.Rect;

import edge.Side;

/**
 * The top or bottom edge: moves the edge, then widens or narrows the window evenly on the left and
 * right to keep the aspect.
 */
final class VerticalStrategy extends AnchorStrategy {
    private final Side side;

    VerticalStrategy(Side side) {
        super(side, null);
        this.side = side;
    }

    @Override
    void fit(Rect r, float x, float y, float asp, float paddingY) {
        side.moveTo(r, x, y, paddingY, asp);
        float x0 = Side.LEFT.getCoordinate();
        float x1 = Side.RIGHT.getCoordinate();
        float d = ((Side.BOTTOM.getCoordinate() - Side.TOP.getCoordinate()) * asp - (x1 - x0)) / 2;
        Side.LEFT.setCoordinate(x0 - d);
        Side.RIGHT.setCoordinate(x1 + d);
        if (Side.LEFT.isOutsideMargin(r, paddingY) && !side.isOutOfBounds(Side.LEFT, r, asp)) {
            Side.RIGHT.offset(-Side.LEFT.snapToRect(r));
            side.adjustCoordinate(asp);
        }
        if (Side.RIGHT.isOutsideMargin(r, paddingY) && !side.isOutOfBounds(Side.RIGHT, r, asp)) {
            Side.LEFT.offset(-Side.RIGHT.snapToRect(r));
            side.adjustCoordinate(asp);
        }
    }
}
