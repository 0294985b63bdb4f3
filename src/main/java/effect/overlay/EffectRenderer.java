/*
 * Drives a list of effect items on a GL surface, through both the GLSurfaceView.Renderer and the
 * libGDX ApplicationListener callbacks. Items are mapped by type to EffectLayerHolder wrappers.
 * setItems rebuilds them at once, while setItemsLater defers the rebuild to the next onDrawFrame.
 * Replaced wrappers are parked in pendingWrappers and get onRelease at the start of the next
 * frame. Each frame passes every wrapper the previous frame's duration and the normalized tilt
 * from the gravity sensor, and paces frames to at least 16 ms. A touch goes to the top-most
 * wrapper that accepts it, and that wrapper keeps the rest of the gesture.
 */
package effect.overlay;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.gif.GifItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import k4.FlowRenderer;
import q4.EffectManager;

/**
 * 特效渲染类，注意，释放需要调用{@link #releaseItems()}
 */
public final class EffectRenderer
        implements GLSurfaceView.Renderer, ApplicationListener, EffectManager.GravityListener {
    /**
     * Obtained through EffectManager.getInstance; this renderer adds itself as a gravity listener on
     * resume or setRotation(1) and removes itself on pause or setRotation(0).
     */
    private EffectManager effectManager;

    /**
     * Source items. Null until set and again after releaseItems; while it is null, no wrappers are
     * built.
     */
    private ArrayList<JalraRoItem> items;

    /**
     * One holder per item of a known type, in item order. Later entries are drawn after earlier
     * ones and are offered touches first. Several loops lock on this list object.
     */
    private ArrayList<EffectLayerHolder> wrappers;

    // 上一次需要释放的wrappers
    private ArrayList<EffectLayerHolder> pendingWrappers;

    private Context context;

    // 视差层的x/y缩放
    private float scaleX = 1.f;
    private float scaleY = 1.f;

    /**
     * Wall-clock milliseconds at the end of the last frame or at the last resume. While it is 0,
     * no delta is computed and frameDelta stays 0.
     */
    private long lastFrameTime;

    /**
     * 上次渲染的时间差
     */
    private float frameDelta;

    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Starts true, so the first onDrawFrame builds wrappers from whatever items have been set by
     * then.
     */
    private boolean needsRebuild = true;

    // 触摸的对象
    private EffectLayerHolder touchedWrapper;

    private float gravityX;

    // 归一化到[-1, 1]的重力分量
    private float tiltX;
    private float tiltY;
    private float tiltZ;

    /**
     * Raw, unscaled sensor readings from the latest onSensorChanged.
     */
    private final float[] gravity;

    // 是否注册了传感器
    private boolean sensorRegistered;

    public EffectRenderer(Context context) {
        this.context = context;

        effectManager = EffectManager.getInstance(context);
        gravity = new float[3];
    }

    @Override
    public final void onSensorChanged(float[] data) {
        gravityX = data[0];
        float gravityY = data[1];
        float gravityZ = data[2];

        float s = 9.8f;

        gravity[0] = gravityX;
        gravity[1] = gravityY;
        gravity[2] = gravityZ;

        // Each component is divided by 9.8, about standard gravity in m/s², and clamped to [-1,
        // 1]. For example, 4.9 gives 0.5, 12.0 gives about 1.22 and is clamped to 1, and -19.6
        // becomes -1.
        gravityX = Math.max(Math.min(gravityX / s, 1.f), -1.f);
        gravityY = Math.max(Math.min(gravityY / s, 1.f), -1.f);
        gravityZ = Math.max(Math.min(gravityZ / s, 1.f), -1.f);

        tiltX = gravityX;
        tiltY = gravityY;
        tiltZ = gravityZ;
    }

    @Override
    public final void create() {
        // Wrappers created after this point are set up in onDrawFrame instead, when isReady
        // reports false.
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                wrapper.onSurfaceCreated();
            }
        }
    }

    @Override
    public final void render() {
        // Both render loops share one frame path; onDrawFrame never reads its gl argument, so null
        // is passed.
        onDrawFrame(null);
    }

    @Override
    public final void resize(int width, int height) {
        // The size is stored so that wrappers created later can be resized inside onDrawFrame.
        surfaceWidth = width;
        surfaceHeight = height;

        GLES20.glViewport(0, 0, width, height);

        if (wrappers != null) {
            synchronized (wrappers) {
                for (EffectLayerHolder wrapper : wrappers) {
                    wrapper.onResize(width, height);
                }
            }
        }
    }

    @Override
    public final void pause() {
        pauseWrappers();
        // The sensorRegistered flag makes repeated pause or resume calls add or remove the
        // listener at most once.
        if (sensorRegistered) {
            effectManager.removeGravityListener(this);
            sensorRegistered = false;
        }
    }

    @Override
    public final void resume() {
        resumeWrappers();
        if (!sensorRegistered) {
            effectManager.addGravityListener(this);
            sensorRegistered = true;
        }
    }

    @Override
    public final void dispose() {
        releaseItems();
    }

    /**
     * The old list is kept in pendingWrappers so that onDrawFrame releases it on the GL thread;
     * a list still waiting there is joined by this one. The first matching type wins, and items
     * that match no type get no wrapper.
     */
    private void rebuildWrappers() {
        // 关联上一个需要release的wrapper列表
        if (pendingWrappers == null) {
            // When nothing is pending, the old list object itself is handed over. The field is
            // then replaced rather than cleared, so the handed-over list keeps its holders.
            pendingWrappers = wrappers;
        } else if (wrappers != null) {
            // If an earlier replacement has not been drawn yet, both old lists are released
            // together on the next frame.
            pendingWrappers.addAll(wrappers);
        }
        // A gesture in progress does not follow into the new wrappers.
        touchedWrapper = null;

        wrappers = null;
        // With null items, wrappers stays null and every wrapper loop in this class does nothing.
        if (items != null) {
            wrappers = new ArrayList<>();
            for (JalraRoItem item : items) {
                EffectLayerHolder wrapper;
                if (item instanceof ParticleItem || item instanceof PictureParticleItem) {
                    wrapper = new EffectLayerHolder(context, 0, item);
                } else if (item instanceof WaveItem) {
                    wrapper = new EffectLayerHolder(context, 1, item);
                } else if (item instanceof BackgroundItem) {
                    wrapper = new EffectLayerHolder(context, 9, item);
                } else if (item instanceof FingerItem) {
                    wrapper = new EffectLayerHolder(context, 10, item);
                } else if (item instanceof VideoFragmentItem) {
                    wrapper = new EffectLayerHolder(context, 15, item);
                } else if (item instanceof GifItem) {
                    wrapper = new EffectLayerHolder(context, 8, item);
                } else if (item instanceof ParallaxItem) {
                    wrapper = new EffectLayerHolder(context, 11, item);
                    // A new parallax wrapper takes the scale last passed to setScaleX or
                    // setScaleY, since those calls only reach wrappers that already existed.
                    wrapper.getPanoramaLayer().setScaleX(scaleX);
                    wrapper.getPanoramaLayer().setScaleY(scaleY);
                } else if (!(item instanceof PicMotionItem)) {
                    if (!(item instanceof PhotoItem)) {
                        // Items of any other type get no wrapper, so wrappers can be shorter than
                        // items and their indexes need not line up.
                        continue;
                    }
                    wrapper = new EffectLayerHolder(context, 16, item);
                } else {
                    wrapper = new EffectLayerHolder(context, 13, item);
                }
                wrappers.add(wrapper);
            }
        }
    }

    /**
     * Also sets context to null and stops the gravity listener. Wrappers are destroyed here, not
     * released through pendingWrappers.
     */
    public final void releaseItems() {
        context = null;
        // Unlike pause, this removes the listener without checking sensorRegistered.
        effectManager.removeGravityListener(this);
        sensorRegistered = false;

        if (items != null) {
            items.clear();
            items = null;
        }
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                // Current wrappers get onDestroy directly. A list still waiting in pendingWrappers
                // is left for the next onDrawFrame.
                wrapper.onDestroy();
            }
            wrappers.clear();
            wrappers = null;
        }
    }

    public final void onTouch(MotionEvent event, int[] frameModifier) {
        if (wrappers != null) {
            // While a gesture is owned, its wrapper sees the event first. If it returns false on
            // an event that is not UP or CANCEL, ownership is dropped and the event is offered to
            // every wrapper. UP or CANCEL always ends ownership and stops the search, whatever the
            // result.
            if (touchedWrapper != null) {
                boolean result = touchedWrapper.onTouchEvent(event, frameModifier);
                boolean actionUp = event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP;
                if (!result && !actionUp) {
                    touchedWrapper = null;
                } else {
                    if (actionUp) {
                        touchedWrapper = null;
                    }
                    return;
                }
            }
            synchronized (wrappers) {
                // The search runs from last to first, so the wrapper drawn on top is asked first.
                // The first one that accepts becomes the owner for later events.
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    EffectLayerHolder view = wrappers.get(i);
                    if (view.onTouchEvent(event, frameModifier)) {
                        touchedWrapper = view;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 停止所有layerHolder
     */
    public final void pauseWrappers() {
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                wrapper.onPause();
            }
        }
    }

    /**
     * 重启所有layerHolder
     */
    public final void resumeWrappers() {
        // Resetting the timestamp keeps the time spent paused out of the first frame delta after a
        // resume.
        lastFrameTime = System.currentTimeMillis();
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                wrapper.onResume();
            }
        }
    }

    /**
     * 将状态传给所有layerHolder；状态为0时注销传感器监听，为1时注册
     */
    public final void setRotation(int state) {
        if (wrappers != null) {
            synchronized (wrappers) {
                for (EffectLayerHolder wrapper : wrappers) {
                    wrapper.onOrientationChanged(state);
                }
            }
        }

        // States other than 0 and 1 are only forwarded to the wrappers and leave the sensor
        // registration unchanged.
        if (state == 0) {
            if (sensorRegistered) {
                effectManager.removeGravityListener(this);
                sensorRegistered = false;
            }
        } else if (state == 1) {
            if (!sensorRegistered) {
                effectManager.addGravityListener(this);
                sensorRegistered = true;
            }
        }
    }

    public final void showWrappers() {
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                wrapper.onShown();
            }
        }
    }

    public final void hideWrappers() {
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                wrapper.onHidden();
            }
        }
    }

    /**
     * 设置items，在下一次onDrawFrame时重建wrappers
     */
    public final void setItemsLater(ArrayList<JalraRoItem> items) {
        // No GL work happens here. The wrappers are built in the next onDrawFrame, on the thread
        // that draws.
        this.items = items;

        needsRebuild = true;
    }

    public final void setItems(ArrayList<JalraRoItem> items) {
        this.items = items;

        // The rebuild runs immediately on the calling thread, but the old holders still wait in
        // pendingWrappers for the next frame's onRelease.
        rebuildWrappers();
    }

    public final ArrayList<JalraRoItem> getItems() {
        // Returns a copy, so callers cannot change the list the renderer reads. items must not be
        // null when this is called.
        return new ArrayList<>(items);
    }

    public final ArrayList<EffectLayerHolder> getWrappers() {
        // Returns the live list rather than a copy. A rebuild replaces the field, so a list
        // obtained earlier keeps the old holders.
        return wrappers;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // The rebuild runs before the release step, so the holders it hands to pendingWrappers are
        // released in this same frame.
        if (needsRebuild) {
            rebuildWrappers();
            needsRebuild = false;
        }

        // 处理上一次的将要释放的
        if (pendingWrappers != null) {
            for (EffectLayerHolder wrapper : pendingWrappers) {
                wrapper.onRelease();
            }
            pendingWrappers.clear();
            pendingWrappers = null;
        }

        if (wrappers != null) {
            synchronized (wrappers) {
                // The clear is skipped when JalraRoManager.hasImage3dMesh reports true for the
                // items.
                if (!JalraRoManager.hasImage3dMesh(items)) {
                    GLES20.glClearColor(0.f, 0.f, 0.f, 1.f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                }
                for (EffectLayerHolder wrapper : wrappers) {
                    // A holder created after the surface appeared gets its surface setup and the
                    // last stored size here, before its first draw.
                    if (!wrapper.isReady()) {
                        int width = surfaceWidth;
                        int height = surfaceHeight;

                        wrapper.onSurfaceCreated();

                        wrapper.onResize(width, height);
                    }

                    // frameDelta is the previous frame's duration in seconds, and 0 before any
                    // frame has been timed.
                    wrapper.setTime(frameDelta);
                    wrapper.setGravity(tiltX, tiltY, tiltZ);
                    wrapper.onDrawFrame();
                }
            }
        }

        // If less than 16 ms have passed since the end of the previous frame, the thread sleeps
        // for the remainder, which gives at most about 60 frames per second. For example, 10 ms
        // elapsed leads to a 6 ms sleep, d is re-read as about 16, and frameDelta is about 0.016.
        // With 40 ms elapsed there is no sleep and frameDelta is 0.04.
        if (lastFrameTime != 0) {
            long d = System.currentTimeMillis() - lastFrameTime;
            long perFrame = 16;
            if (d < perFrame) {
                try {
                    Thread.sleep(perFrame - d);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the frame continues with the
                    // re-read delta.
                    e.printStackTrace();
                }
                d = System.currentTimeMillis() - lastFrameTime;
            }
            frameDelta = d / 1000.f;
        }
        lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Same handling as resize, for the GLSurfaceView path.
        surfaceWidth = width;
        surfaceHeight = height;

        GLES20.glViewport(0, 0, width, height);

        if (wrappers != null) {
            synchronized (wrappers) {
                for (EffectLayerHolder wrapper : wrappers) {
                    wrapper.onResize(width, height);
                }
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Only holders that exist when the surface is created get onSurfaceCreated here; later
        // holders are covered by the isReady check in onDrawFrame.
        if (wrappers != null) {
            synchronized (wrappers) {
                for (EffectLayerHolder wrapper : wrappers) {
                    wrapper.onSurfaceCreated();
                }
            }
        }
    }

    public final void setScaleX(float scaleX) {
        // Only the first wrapper with a non-null panorama layer is updated. The value is also kept
        // so that parallax wrappers built later start with it.
        this.scaleX = scaleX;
        FlowRenderer flowRenderer = null;
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                flowRenderer = wrapper.getPanoramaLayer();
                if (flowRenderer != null) {
                    break;
                }
            }
            if (flowRenderer != null) {
                flowRenderer.setScaleX(scaleX);
            }
        }
    }

    public final void setScaleY(float scaleY) {
        // Same lookup as setScaleX, applied to the y scale.
        this.scaleY = scaleY;
        FlowRenderer flowRenderer = null;
        if (wrappers != null) {
            for (EffectLayerHolder wrapper : wrappers) {
                flowRenderer = wrapper.getPanoramaLayer();
                if (flowRenderer != null) {
                    break;
                }
            }
            if (flowRenderer != null) {
                flowRenderer.setScaleY(scaleY);
            }
        }
    }
}
