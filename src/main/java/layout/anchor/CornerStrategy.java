package layout.anchor;

import android.graphics.Rect;

import edge.Side;
import edge.SidePair;

/**
 * A corner handle: moves its two sides; with a fixed aspect the side the drag leads with moves and
 * the other follows.
 */
final class CornerStrategy extends AnchorStrategy {

    CornerStrategy(Side vertical, Side horizontal) {
        super(vertical, horizontal);
    }

    @Override
    void fit(Rect r, float x, float y, float asp, float paddingY) {
        SidePair pair = chooseSides(x, y, asp);
        pair.primary.moveTo(r, x, y, paddingY, asp);
        pair.secondary.adjustCoordinate(asp);
        if (pair.secondary.isOutsideMargin(r, paddingY)) {
            pair.secondary.snapToRect(r);
            pair.primary.adjustCoordinate(asp);
        }
    }
}
