/*
 * Strategy for a single left or right side. fit moves that side, then grows or shrinks the top and
 * bottom equally so that width/height matches the target ratio. It pulls them back when they pass
 * the margin.
 */
package layout.anchor;

import android.graphics.Rect;

import edge.Side;

/**
 * 左右边的定位策略
 */
final class EdgeStrategy extends AnchorStrategy {
    private Side side;

    EdgeStrategy(Side side) {
        super(null, side);
        this.side = side;
    }

    /**
     * 移动边后，按宽高比对称地调整上下边
     */
    @Override
    final void fit(Rect r, float x, float y, float asp, float paddingY) {
        side.moveTo(r, x, y, paddingY, asp);
        float x0 = Side.LEFT.getCoordinate();
        float y0 = Side.TOP.getCoordinate();
        float x1 = Side.RIGHT.getCoordinate();
        float y1 = Side.BOTTOM.getCoordinate();
        // d is half the height change needed. Example: width 300, height 100, asp 2 gives d = (150
        // - 100) / 2 = 25, so the top moves up 25 and the bottom down 25.
        float d = (((x1 - x0) / asp) - (y1 - y0)) / 2;
        Side.TOP.setCoordinate(y0 - d);
        Side.BOTTOM.setCoordinate(y1 + d);
        // When the top passes the margin, the top snaps to the rect and the bottom is offset by
        // the negated value snapToRect returns. The moved side is then recomputed from the ratio.
        // This is skipped if isOutOfBounds reports true.
        if (Side.TOP.isOutsideMargin(r, paddingY)) {
            if (!side.isOutOfBounds(Side.TOP, r, asp)) {
                Side.BOTTOM.offset(-Side.TOP.snapToRect(r));
                side.adjustCoordinate(asp);
            }
        }
        if (Side.BOTTOM.isOutsideMargin(r, paddingY)){
            if (!side.isOutOfBounds(Side.BOTTOM, r, asp)){
                Side.TOP.offset(-Side.BOTTOM.snapToRect(r));
                side.adjustCoordinate(asp);
            }
        }
    }
}
