/*
 * Base for anchor strategies that hold the two sides they drag. chooseSides decides, for each
 * touch, which side leads and stores that choice in one reused SidePair. offset then moves
 * whatever sides the pair currently holds, so the choice made by chooseSides decides which side
 * moves first. Subclasses supply fit.
 */
package layout.anchor;

import android.graphics.Rect;

import edge.Side;
import edge.SidePair;

abstract class AnchorStrategy {
    private SidePair sidePair;
    private Side firstSide, secondSide;

    AnchorStrategy(Side firstSide, Side secondSide) {
        this.firstSide = firstSide;
        this.secondSide = secondSide;
        sidePair = new SidePair(firstSide, secondSide);
    }

    /**
     * @param asp 用于比较的宽高比（宽 / 高）
     */
    final SidePair chooseSides(float x, float y, float asp) {
        float x0 = secondSide == Side.LEFT ? x : Side.LEFT.getCoordinate();
        float y0 = firstSide == Side.TOP ? y : Side.TOP.getCoordinate();
        float x1 = secondSide == Side.RIGHT ? x : Side.RIGHT.getCoordinate();
        float y1 = firstSide == Side.BOTTOM ? y : Side.BOTTOM.getCoordinate();
        // Builds the rectangle the touch point would form with the other current side coordinates.
        // Example for TOP_LEFT: x=100, y=0, RIGHT at 500, BOTTOM at 200, asp 1.5 gives 400/200 = 2
        // > 1.5, so LEFT becomes primary.
        if ((x1 - x0) / (y1 - y0) > asp) {
            sidePair.primary = secondSide;
            sidePair.secondary = firstSide;
        } else {
            sidePair.primary = firstSide;
            sidePair.secondary = secondSide;
        }
        // The same pair object is returned on every call, so a caller keeping it sees later
        // choices.
        return sidePair;
    }

    /**
     * 移动当前选中的两条边
     */
    void offset(float x, float y, float asp, Rect r) {
        Side primary = sidePair.primary;
        Side secondary = sidePair.secondary;
            // Either side may be null, as with EdgeStrategy, whose first side is null; then only
            // the other side moves.
            if (primary != null) {
                primary.moveTo(r, x, y, asp, 1);
            }
        if (secondary != null) {
            secondary.moveTo(r, x, y, asp, 1);
        }
    }

    /**
     * 按宽高比移动边
     *
     * @param asp      宽高比
     * @param paddingY 边距
     */
    abstract void fit(Rect r, float x, float y, float asp, float paddingY);
}
