package geometry;

import android.content.Context;
import android.view.MotionEvent;

import com.tortadex.JalraRoItem;
import com.tortadex.wave.WaveItem;

import effect.overlay.ImageLayer;

/**
 * Water waves over the wave item's picture: the picture is drawn in horizontal strips, each
 * shifted sideways along a moving sine. A touch stirs the water, and the stir calms down again.
 */
public class GeometryLayer extends ImageLayer {
    private static final int STRIPS = 48;
    private float phase;
    private float stir;

    public GeometryLayer(Context ctx) {
        super(ctx);
    }

    @Override
    public void setItem(JalraRoItem item) {
        if (item instanceof WaveItem) {
            paths = new String[]{((WaveItem) item).getSourceFile()};
        }
    }

    @Override
    protected void drawFrame() {
        phase += time * 2f;
        stir = Math.max(0f, stir - time);
        float[] uv = cropUv(0);
        float amplitude = 0.004f + 0.02f * stir;
        for (int i = 0; i < STRIPS; i++) {
            float top = 1 - 2f * i / STRIPS;
            float bottom = 1 - 2f * (i + 1) / STRIPS;
            float v0 = uv[1] + (uv[3] - uv[1]) * i / STRIPS;
            float v1 = uv[1] + (uv[3] - uv[1]) * (i + 1) / STRIPS;
            float shift = amplitude * (float) Math.sin(phase + i * 0.5f);
            drawQuad(textures[0], -1, top, 1, bottom, uv[0] + shift, v0, uv[2] + shift, v1, 1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int[] frameModifier) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stir = 1f;
        }
        return false;
    }
}
