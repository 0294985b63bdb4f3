/*
 * Draws an analogue clock face on each onDraw call: a white stroked circle and hour and minute
 * hands, centred in the size last given to onResize. The current time is read on every draw, so
 * the hands move only as often as the caller redraws. Before onResize runs, width and height are
 * zero and everything collapses to one point. The remaining lifecycle hooks are empty.
 */
package canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tortadex.JalraRoItem;

import java.util.Calendar;

import effect.overlay.EffectLayer;

/**
 * A clock face drawn on the canvas: hour and minute hands around the centre. It needs no item.
 */
public class CanvasLayer extends EffectLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;

    public CanvasLayer() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onResize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(width, height) / 4f;
        float cx = width / 2f;
        float cy = height / 2f;
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        // Calendar.HOUR runs from 0 to 11, so at 3:30:00 minutes is 30 and hours is 3.5, which is
        // a turn of 3.5/12 of the circle.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        paint.setStrokeWidth(radius / 20);
        canvas.drawCircle(cx, cy, radius, paint);
        hand(canvas, cx, cy, radius * 0.5f, hours / 12f);
        hand(canvas, cx, cy, radius * 0.8f, minutes / 60f);
    }

    private void hand(Canvas canvas, float cx, float cy, float length, float turn) {
        double angle = turn * 2 * Math.PI;
        // Angle 0 points straight up and grows clockwise. sin gives the x offset, and y is cy
        // minus cos because screen y grows downward, so at turn 0.25 the hand points right.
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), paint);
    }

    @Override
    public void setItem(JalraRoItem item) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onRelease() {
    }
}
