package layout.anchor;

import static org.junit.Assert.*;

import android.graphics.Rect;

import edge.Side;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorTest {
    private final Rect bounds = new Rect(0, 0, 1000, 1000);

    private static void window(float left, float top, float right, float bottom) {
        Side.LEFT.setCoordinate(left);
        Side.TOP.setCoordinate(top);
        Side.RIGHT.setCoordinate(right);
        Side.BOTTOM.setCoordinate(bottom);
    }

    private static float[] window() {
        return new float[]{Side.LEFT.getCoordinate(), Side.TOP.getCoordinate(), Side.RIGHT.getCoordinate(), Side.BOTTOM.getCoordinate()};
    }

    @Test
    public void freeDrag() {
        window(200, 200, 800, 800);
        AnchorPosition.TOP_LEFT.layout(100, 150, 10, bounds);
        assertArrayEquals(new float[]{100, 150, 800, 800}, window(), 0);
        // near a bound it snaps, and it never gets smaller than the minimum
        AnchorPosition.RIGHT.layout(995, 500, 10, bounds);
        AnchorPosition.BOTTOM.layout(500, 0, 10, bounds);
        assertArrayEquals(new float[]{100, 150, 1000, 150 + Side.MIN_LENGTH}, window(), 0);
        // the centre moves the whole window, kept inside the bounds
        window(200, 200, 400, 400);
        AnchorPosition.CENTER.layout(500, 950, 10, bounds);
        assertArrayEquals(new float[]{400, 800, 600, 1000}, window(), 0);
    }

    @Test
    public void fixedAspect() {
        window(200, 200, 600, 400);
        // the left edge moves and the top and bottom follow evenly: 500 wide at 2:1 is 250 high
        AnchorPosition.LEFT.adjust(bounds, 100, 300, 2, 10);
        assertArrayEquals(new float[]{100, 175, 600, 425}, window(), 0);
        window(200, 200, 600, 400);
        AnchorPosition.BOTTOM.adjust(bounds, 400, 500, 2, 10);
        assertArrayEquals(new float[]{100, 200, 700, 500}, window(), 0);
        // a corner drag moves the side it leads with; the other side keeps the aspect
        window(200, 200, 600, 400);
        AnchorPosition.BOTTOM_RIGHT.adjust(bounds, 900, 420, 2, 10);
        assertArrayEquals(new float[]{200, 200, 900, 550}, window(), 0);
        // a top pushed past its bound is snapped back, and the moved edge gives way
        window(200, 20, 600, 220);
        AnchorPosition.LEFT.adjust(bounds, 0, 200, 2, 10);
        assertArrayEquals(new float[]{120, 0, 600, 240}, window(), 0);
    }
}
