/*
 * Defines the hooks an effect layer receives for lifecycle, touch, orientation, visibility and
 * drawing. Most hooks do nothing by default, so a subclass overrides only what it uses. Resizing,
 * item binding, surface creation and release have no default, so each concrete subclass must write
 * them.
 */
package effect.overlay;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.JalraRoItem;

/**
 * Base class with no-op hooks. Subclasses must implement onResize, setItem, onSurfaceCreated and onRelease.
 */
public abstract class EffectLayer {
    protected float[] gravity;

    protected float time;

    public EffectLayer() {
        // Allocated here so subclasses can store three gravity components without a null check.
        gravity = new float[3];
    }

    public boolean onTouchEvent(MotionEvent event, int[] frameModifier) {
        return false;
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDrawFrame() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onSurfaceHolderChanged(SurfaceHolder surfaceHolder) {
    }

    public abstract void onResize(int width, int height);

    public abstract void setItem(JalraRoItem jalraRoItem);

    public abstract void onSurfaceCreated();

    public void onDraw(Canvas canvas) {
    }

    public void onIdle() {
    }

    public abstract void onRelease();
}
