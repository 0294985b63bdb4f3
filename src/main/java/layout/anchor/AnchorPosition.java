/*
 * Maps each of nine anchor positions (four corners, four edges, centre) to one strategy object.
 * layout and adjust pass their arguments unchanged to that strategy's offset and fit.
 */
package layout.anchor;

import android.graphics.Rect;

import edge.Side;

/**
 * 枚举类，实现不同的定位策略
 */
public enum AnchorPosition {
    TOP_LEFT(new CornerStrategy(Side.TOP, Side.LEFT)),
    TOP_RIGHT(new CornerStrategy(Side.TOP, Side.RIGHT)),
    BOTTOM_LEFT(new CornerStrategy(Side.BOTTOM, Side.LEFT)),
    BOTTOM_RIGHT(new CornerStrategy(Side.BOTTOM, Side.RIGHT)),
    LEFT(new EdgeStrategy(Side.LEFT)),
    TOP(new VerticalStrategy(Side.TOP)),
    RIGHT(new EdgeStrategy(Side.RIGHT)),
    BOTTOM(new VerticalStrategy(Side.BOTTOM)),
    CENTER(new CenterStrategy());

    /**
     * Set once per constant. Because enum constants are singletons, each strategy instance, and
     * any state it holds, is shared by every caller of that position.
     */
    private AnchorStrategy strategy;

    AnchorPosition(AnchorStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * 使用同样的方法实现不同的策略
     */
    public final void layout(float x, float y, float asp, Rect r) {
        strategy.offset(x, y, asp, r);
    }

    public final void adjust(Rect r, float x, float y, float asp, float paddingY) {
        strategy.fit(r, x, y, asp, paddingY);
    }
}
