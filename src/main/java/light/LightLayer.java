/*
 * Strokes a rounded rectangle inset by half the stroke width, so the whole line stays inside the
 * view. setItem picks the mode, colours and cycle, onResize gives the size, and each onDraw adds
 * time × 1000 to clock, from which the phase in the current cycle is taken.
 */
package light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;

import effect.overlay.EffectLayer;

/**
 * A light along the screen border: an RGB light runs its colours round once per cycle, a breath
 * light glows in and out through its colours.
 */
public class LightLayer extends EffectLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix rotation = new Matrix();
    private int[] colors;
    /**
     * Used until setItem gives a cycle time from a light item; clock is compared with it in the
     * same units.
     */
    private int cycleTime = 2500;
    private float radius;
    private boolean breath;
    private int width;
    private int height;
    private float clock;

    public LightLayer(Context ctx) {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setItem(JalraRoItem item) {
        if (item instanceof RGBLightItem) {
            RGBLightItem light = (RGBLightItem) item;
            colors = light.getColors();
            cycleTime = light.getCycleTime();
            paint.setStrokeWidth(light.getBorderWidth());
            radius = light.getTopRadius();
        } else if (item instanceof BreathLightItem) {
            BreathLightItem light = (BreathLightItem) item;
            colors = light.getColors();
            cycleTime = light.getCycleTime();
            paint.setStrokeWidth(light.getBreathWidth());
            breath = true;
        }
    }

    @Override
    public void onResize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no colours, which covers no item yet or an item of another type, nothing is drawn.
        if (colors == null || colors.length == 0) {
            return;
        }
        clock += time * 1000;
        // The fraction of the current cycle: clock 3750 with cycle 2500 gives 1250 / 2500 = 0.5.
        float phase = (clock % cycleTime) / cycleTime;
        if (breath) {
            paint.setShader(null);
            // The colour steps on once per completed cycle. At clock 3750 that is cycle 1, so
            // colours[1]; the sine makes alpha 0 at both ends of a cycle and 255 at phase 0.5.
            paint.setColor(colors[(int) (clock / cycleTime) % colors.length]);
            paint.setAlpha((int) (255 * Math.sin(Math.PI * phase)));
        } else {
            // SweepGradient needs at least two colours, so a single colour is doubled into a plain
            // ring.
            int[] ring = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
            SweepGradient gradient = new SweepGradient(width / 2f, height / 2f, ring, null);
            // Rotating the gradient about the view centre by 360 × phase turns the colours once
            // per cycle.
            rotation.setRotate(360 * phase, width / 2f, height / 2f);
            gradient.setLocalMatrix(rotation);
            paint.setShader(gradient);
        }
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), radius, radius, paint);
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onRelease() {
    }
}
