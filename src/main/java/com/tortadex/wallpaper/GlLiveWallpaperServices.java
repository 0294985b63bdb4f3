/*
 * Serves a GL live wallpaper. The service keeps one EffectRenderer that each new engine replaces,
 * and its receiver is registered in onCreate and unregistered in onDestroy. Each engine builds the
 * renderer, applies the stored X and Y parallax sensitivities, and loads the effect list for the
 * stored type and name. It then wraps the renderer in a GLSurfaceView whose holder is the engine's
 * surface. Visibility changes pause or resume both renderer and view, and touches go to the
 * renderer.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import effect.overlay.EffectRenderer;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;

/**
 * The live wallpaper of the chosen effect set, drawn by an EffectRenderer on a GL view that uses
 * the engine's surface. GlWallpaperReceiver reloads the set when it changes and applies a new
 * parallax sensitivity.
 */
public class GlLiveWallpaperServices extends WallpaperService {
    /**
     * Set by each engine's onCreate; reloadItems acts on whichever renderer was set last.
     */
    EffectRenderer renderer;
    private GlWallpaperReceiver receiver;

    static void reloadItems(GlLiveWallpaperServices service) {
        // Type 0 is used when none has been saved.
        int type = WallpaperPrefs.getPrefs(service).getInt("pref_live_wallpaper_type", 0);
        service.renderer.setItemsLater(JalraRoManager.loadEffectList(service, type, WallpaperPrefs.getWallpaperName(service)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new GlWallpaperReceiver(this);
        IntentFilter filter = new IntentFilter("action_changed_live_wallpaper_items");
        filter.addAction("action_parallax_sensitivity_change");
        // From API 33 a runtime receiver must state whether it is exported. NOT_EXPORTED keeps
        // other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new GlEngine();
    }

    final class GlEngine extends Engine {
        private EngineView view;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            // The renderer must exist before reloadItems, which calls into it, and before
            // EngineView, whose constructor hands it to setRenderer.
            renderer = new EffectRenderer(GlLiveWallpaperServices.this);
            renderer.setScaleX(WallpaperPrefs.getParallaxSensitivityX(GlLiveWallpaperServices.this));
            renderer.setScaleY(WallpaperPrefs.getParallaxSensitivityY(GlLiveWallpaperServices.this));
            reloadItems(GlLiveWallpaperServices.this);
            view = new EngineView();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // On show the view resumes before the renderer; on hide the renderer pauses first.
                // Each is the reverse of the other.
                view.onResume();
                renderer.resume();
            } else {
                renderer.pause();
                view.onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            renderer.onTouch(event, null);
        }

        @Override
        public void onDestroy() {
            view.release();
            super.onDestroy();
        }

        /**
         * A GL view drawing on the engine's surface, which tells it of the surface's changes.
         */
        final class EngineView extends GLSurfaceView {
            EngineView() {
                super(GlLiveWallpaperServices.this);
                // OpenGL ES 2.0; GLSurfaceView requires this before setRenderer.
                setEGLContextClientVersion(2);
                setRenderer(renderer);
            }

            @Override
            public SurfaceHolder getHolder() {
                // Returning the engine's holder makes the GL view render onto the wallpaper
                // surface instead of its own.
                return getSurfaceHolder();
            }

            void release() {
                // Calling onDetachedFromWindow directly stops the GL thread, since this view is
                // never added to a window that would detach it.
                super.onDetachedFromWindow();
            }
        }
    }
}
