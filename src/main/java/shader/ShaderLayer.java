/*
 * age grows by time on each onDraw. Once it reaches BURST_SECONDS it resets to 0, and a new centre
 * in the top half of the view and a new random full-saturation hue are picked.
 */
package shader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.tortadex.JalraRoItem;

import java.util.Random;

import effect.overlay.EffectLayer;

/**
 * Fireworks: a burst every second at a random spot, a radial gradient that grows and fades.
 */
public class ShaderLayer extends EffectLayer {
    private static final float BURST_SECONDS = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int width;
    private int height;
    /**
     * Starting at BURST_SECONDS makes the first frame start a burst at once.
     */
    private float age = BURST_SECONDS;
    private float x;
    private float y;
    private int color;

    public ShaderLayer(Context ctx) {
    }

    @Override
    public void onResize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        age += time;
        if (age >= BURST_SECONDS) {
            age = 0;
            x = random.nextFloat() * width;
            y = random.nextFloat() * height / 2;
            color = Color.HSVToColor(new float[]{random.nextFloat() * 360, 1, 1});
        }
        // The radius grows to a third of the shorter side: on a 1080×1920 view at age 0.5 it is
        // 360 × 0.5 = 180. The floor of 1 keeps RadialGradient's radius positive at age 0.
        float radius = Math.max(1, Math.min(width, height) / 3f * age / BURST_SECONDS);
        // Alpha falls from 255 to 0 over the burst; at age 0.5 it is 127.
        int alpha = (int) (255 * (1 - age / BURST_SECONDS));
        // The alpha replaces the colour's top byte, and the gradient fades from it to transparent
        // at the edge.
        paint.setShader(new RadialGradient(x, y, radius, (color & 0xffffff) | (alpha << 24), Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(x, y, radius, paint);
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
