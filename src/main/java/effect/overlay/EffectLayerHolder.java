/*
 * Wraps one effect layer chosen by an integer type code and forwards lifecycle, drawing and touch
 * calls to it. Each forward is skipped while the layer is null. That is the case for codes with no
 * branch, such as 14, and after onDestroy or onRelease. The duration is read from the item before
 * the switch, so item must not be null. isReady turns true on the first onResize and stays true.
 */
package effect.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifLayer;

import canvas.CanvasLayer;
import geometry.GeometryLayer;
import light.LightLayer;
import livevideo.VideoPlayer;
import livevideo.VideoRenderer;
import app.motion.ParticleRenderer;
import panorama.PanoramaLayer;
import picture.PictureEditLayer;
import picture.PictureLayer;
import shader.ShaderLayer;
import sprite.SpriteLayer;
import text.TextLayer;

public final class EffectLayerHolder {

    /**
     * Taken from the item, except for type 8, which fixes it at 40.
     */
    private int duration;
    private EffectLayer effect;
    private boolean ready = false;

    public EffectLayerHolder(Context ctx, int type, JalraRoItem item) {
        duration = item.getDuration();
        switch (type) {
            case 0:
                effect = new ParticleRenderer(ctx);
                break;
            case 1:
                effect = new GeometryLayer(ctx);
                break;
            case 2:
                effect = new PictureLayer(ctx);
                break;
            case 3:
                effect = new PictureEditLayer(ctx);
                break;
            case 4:
                effect = new SpriteLayer(ctx);
                break;
            case 5:
                // Returns before the shared setItem call, so the canvas layer never receives the
                // item.
                effect = new CanvasLayer();
                return;
            case 6:
                effect = new ShaderLayer(ctx);
                break;
            case 7:
                effect = new LightLayer(ctx);
                break;
            case 8:
                // Receives the item here because the return below skips the shared setItem call;
                // the duration is then overridden.
                effect = new GifLayer(ctx);
                effect.setItem(item);
                duration = 40;
                return;
            case 9:
                effect = new ImageLayer(ctx);
                break;
            case 10:
                effect = new app.particle.ParticleRenderer(ctx);
                break;
            case 11:
                effect = new PanoramaLayer(ctx);
                break;
            case 12:
                effect = new VideoPlayer(ctx);
                break;
            case 13:
                effect = new TextLayer(ctx);
                break;
            case 15:
                effect = new VideoRenderer(ctx);
                break;
            case 16:
                effect = new render.particle.ParticleRenderer(ctx);
                break;
            default:
                // Unknown codes leave effect null, so the holder does nothing.
                return;
        }
        effect.setItem(item);
    }

    public final void onDestroy() {
        if (effect != null) {
            effect.onDestroy();
            effect = null;
        }
    }

    public final void onDrawFrame() {
        if (effect != null) {
            effect.onDrawFrame();
        }
    }

    public final void onDraw(Canvas canvas) {
        if (effect != null) {
            effect.onDraw(canvas);
        }
    }

    /**
     * Each typed getter returns null when the wrapped layer is of another type or has been
     * released.
     */
    public final PictureEditLayer getPictureEditLayer() {
        if (effect instanceof PictureEditLayer) {
            return (PictureEditLayer) effect;
        }
        return null;
    }

    public final int getDuration() {
        return duration;
    }

    public final PanoramaLayer getPanoramaLayer() {
        if (effect instanceof PanoramaLayer) {
            return (PanoramaLayer) effect;
        }
        return null;
    }

    public final EffectLayer getEffect() {
        return effect;
    }

    public final PictureLayer getPictureLayer() {
        if (effect instanceof PictureLayer) {
            return (PictureLayer) effect;
        }
        return null;
    }

    public final boolean onTouchEvent(MotionEvent event, int[] flipPos) {
        if (effect != null) {
            return effect.onTouchEvent(event, flipPos);
        }
        return false;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void onPause() {
        if (effect != null) {
            effect.onPause();
        }
    }

    public final void onResume() {
        if (effect != null) {
            effect.onResume();
        }
    }

    public final void onOrientationChanged(int rotation) {
        if (effect != null) {
            effect.onOrientationChanged(rotation);
        }
    }

    public final void onShown() {
        if (effect != null) {
            effect.onShown();
        }
    }

    public final void onHidden() {
        if (effect != null) {
            effect.onHidden();
        }
    }

    public final void onResize(int width, int height) {
        if (effect != null) {
            effect.onResize(width, height);
        }
        // Set even when no layer exists, so readiness only means a size has been delivered.
        ready = true;
    }

    public final void onSurfaceCreated() {
        if (effect != null) {
            effect.onSurfaceCreated();
        }
    }

    public final void onIdle() {
        if (effect != null) {
            effect.onIdle();
        }
    }

    /**
     * As in onDestroy, the layer is dropped after the call, so every later call on this holder is
     * a no-op.
     */
    public final void onRelease() {
        if (effect != null) {
            effect.onRelease();
            effect = null;
        }
    }

    /**
     * Written straight into the layer's field for it to read on later frames;
     * EditHandleLayer.applyTilt, for one, reads both time and gravity.
     */
    public final void setTime(float time) {
        if (effect != null) {
            effect.time = time;
        }
    }

    /**
     * Copied into the layer's existing gravity array, element by element.
     */
    public final void setGravity(float x, float y, float z) {
        if (effect != null) {
            effect.gravity[0] = x;
            effect.gravity[1] = y;
            effect.gravity[2] = z;
        }
    }

    public final void onSurfaceHolderChanged(SurfaceHolder surfaceHolder) {
        if (effect != null) {
            effect.onSurfaceHolderChanged(surfaceHolder);
        }
    }
}
