package panorama;

import android.content.Context;

import com.tortadex.JalraRoItem;
import com.tortadex.parallax.ParallaxItem;

import effect.overlay.ImageLayer;
import k4.FlowRenderer;

/**
 * Parallax pictures: the item's layers are drawn back to front, each moved with the tilt the more
 * the nearer it is. scaleX and scaleY are the sensitivity on each axis; a layer with scaling
 * enabled also grows (or shrinks) with the forward tilt.
 */
public class PanoramaLayer extends ImageLayer implements FlowRenderer {
    private float scaleX = 1f;
    private float scaleY = 1f;
    private ParallaxItem item;

    public PanoramaLayer(Context ctx) {
        super(ctx);
    }

    @Override
    public void setItem(JalraRoItem item) {
        if (item instanceof ParallaxItem) {
            this.item = (ParallaxItem) item;
            this.item.loadScaleConfig(context);
            // layer files are named in drawing order
            paths = item.filePaths == null ? null : item.filePaths.clone();
            if (paths != null) {
                java.util.Arrays.sort(paths);
            }
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    @Override
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    protected void drawFrame() {
        for (int i = 0; i < textures.length; i++) {
            float depth = (i + 1f) / textures.length;
            float dx = -gravity[0] * 0.05f * depth * scaleX;
            float dy = gravity[1] * 0.05f * depth * scaleY;
            float zoom = 1.1f;
            boolean[] enabled = item.scaleEnabled;
            if (enabled != null && i < enabled.length && enabled[i]) {
                zoom += (item.scaleUp[i] ? 0.05f : -0.05f) * Math.abs(gravity[2]);
            }
            float[] uv = cropUv(i);
            drawQuad(textures[i], dx - zoom, dy + zoom, dx + zoom, dy - zoom, uv[0], uv[1], uv[2], uv[3], 1f);
        }
    }
}
