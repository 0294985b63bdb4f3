/*
 * The crop window lives in the shared Side coordinates. onResize resets it to the visible part of
 * the picture. ACTION_DOWN picks an AnchorPosition from where the touch falls, and each
 * ACTION_MOVE hands the touch to that anchor with freshly clamped bounds. onDraw outlines the
 * window over the picture.
 */
package picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import edge.Side;
import layout.anchor.AnchorPosition;

/**
 * The picture with a crop window: a touch near a corner or an edge drags that handle, a touch
 * inside moves the window, always within the picture.
 */
public class PictureEditLayer extends PictureLayer {
    private final Paint paint = new Paint();
    private final float touchRadius;
    private AnchorPosition anchor;

    public PictureEditLayer(Context ctx) {
        super(ctx);
        // The touch slop is 24 dp in pixels; the outline stroke is an eighth of it, 3 dp.
        touchRadius = 24 * ctx.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(touchRadius / 8);
    }

    /**
     * The centre-cropped picture can overflow the view, so its rounded rect is clipped to the view
     * to give the area the window may use.
     */
    private Rect bounds() {
        Rect r = new Rect();
        pictureBounds().round(r);
        r.intersect(0, 0, width, height);
        return r;
    }

    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);
        if (picture != null) {
            Rect r = bounds();
            // The window is reset to the whole visible picture after a resize, because the old
            // pixel coordinates no longer match.
            Side.LEFT.setCoordinate(r.left);
            Side.TOP.setCoordinate(r.top);
            Side.RIGHT.setCoordinate(r.right);
            Side.BOTTOM.setCoordinate(r.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int[] frameModifier) {
        if (picture == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean left = Math.abs(x - Side.LEFT.getCoordinate()) < touchRadius;
            boolean right = Math.abs(x - Side.RIGHT.getCoordinate()) < touchRadius;
            boolean top = Math.abs(y - Side.TOP.getCoordinate()) < touchRadius;
            boolean bottom = Math.abs(y - Side.BOTTOM.getCoordinate()) < touchRadius;
            // Corners win over edges, top is tested before bottom and left before right. A touch
            // inside the window but near no side gives CENTER, and a touch outside gives null.
            anchor = top ? (left ? AnchorPosition.TOP_LEFT : right ? AnchorPosition.TOP_RIGHT : AnchorPosition.TOP)
                    : bottom ? (left ? AnchorPosition.BOTTOM_LEFT : right ? AnchorPosition.BOTTOM_RIGHT : AnchorPosition.BOTTOM)
                    : left ? AnchorPosition.LEFT : right ? AnchorPosition.RIGHT
                    : x > Side.LEFT.getCoordinate() && x < Side.RIGHT.getCoordinate()
                    && y > Side.TOP.getCoordinate() && y < Side.BOTTOM.getCoordinate() ? AnchorPosition.CENTER : null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && anchor != null) {
            // Bounds are worked out again on each move, so they follow the current view size.
            anchor.layout(x, y, touchRadius, bounds());
        } else {
            // ACTION_UP, ACTION_CANCEL, or a move with no anchor ends the drag.
            anchor = null;
        }
        // The touch is consumed only while a handle or the window is held.
        return anchor != null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture != null) {
            canvas.drawRect(Side.LEFT.getCoordinate(), Side.TOP.getCoordinate(),
                    Side.RIGHT.getCoordinate(), Side.BOTTOM.getCoordinate(), paint);
        }
    }
}
