/*
 * Shows the background picture of a PicMotionItem through ImageLayer's texture drawing, zooming it
 * slowly in and out.
 */
package text;

import android.content.Context;

import com.tortadex.JalraRoItem;
import com.tortadex.picmotion.PicMotionItem;

import effect.overlay.ImageLayer;

/**
 * A moving picture: the picture of a PicMotionItem, drifting slowly in and out.
 */
public class TextLayer extends ImageLayer {
    private float phase;

    public TextLayer(Context ctx) {
        super(ctx);
    }

    @Override
    public void setItem(JalraRoItem item) {
        if (item instanceof PicMotionItem) {
            paths = new String[]{((PicMotionItem) item).bgPath};
        }
    }

    @Override
    protected void drawFrame() {
        phase += time * 0.5f;
        // The zoom swings between 1.0 and 1.1. Phase grows by half the frame time, so a full swing
        // takes 4π ≈ 12.6 time units.
        float zoom = 1.05f + 0.05f * (float) Math.sin(phase);
        float[] uv = cropUv(0);
        drawQuad(textures[0], -zoom, zoom, zoom, -zoom, uv[0], uv[1], uv[2], uv[3], 1f);
    }
}
