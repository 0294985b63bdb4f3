/*
 * Runs the image wall as a live wallpaper: each engine builds its own WallpaperRenderer and
 * GlThread, passing it the config chooser and context factory declared here plus a
 * RetryingEglWindowSurfaceFactory. The engine forwards the holder's creation, size and destruction
 * to the thread, turns visibility into resume or pause, and gives touches to the renderer.
 * onDestroy waits for the thread to exit before the engine is torn down.
 */
package com.midelor.wallpaperwall.service;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import wallpaper.WallpaperRenderer;

/**
 * The image-wall live wallpaper: a GL thread draws one of the chosen pictures at a time and
 * changes it on the chosen interval, or on a tap.
 */
public class WallpaperWallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each engine, such as the chooser's preview and the home screen, has its own renderer and
        // GL thread.
        return new WallEngine();
    }

    final class WallEngine extends Engine {
        WallpaperRenderer renderer;
        GlThread glThread;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no touches and refreshOnTouch never runs.
            setTouchEventsEnabled(true);
            renderer = new WallpaperRenderer(WallpaperWallService.this);
            glThread = new GlThread(renderer, new ConfigChooser(), new ContextFactory(), new RetryingEglWindowSurfaceFactory());
            // The thread starts before any surface exists; the holder arrives later through
            // onSurfaceCreated.
            glThread.start();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            glThread.setSurfaceHolder(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            glThread.setSize(width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            glThread.onSurfaceDestroyed();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                glThread.onResume();
            } else {
                glThread.onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            renderer.refreshOnTouch(event);
        }

        @Override
        public void onDestroy() {
            // Waits for the thread to finish so that it has stopped drawing before the engine is
            // destroyed.
            glThread.requestExitAndWait();
            super.onDestroy();
        }
    }

    /** An RGBA8888 config for OpenGL ES 2. */
    static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Eight bits for each of red, green, blue and alpha, renderable by OpenGL ES 2;
            // EGL_NONE ends the list.
            int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            // Asks for at most one match and returns it; with no match configs[0] stays null.
            egl.eglChooseConfig(display, attribs, configs, 1, new int[1]);
            return configs[0];
        }
    }

    /** An OpenGL ES 2 context. */
    static final class ContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // Requests client version 2 and shares objects with no other context.
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }
}
