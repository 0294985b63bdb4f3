/*
 * Creates EGL window surfaces for the render thread by retrying until EGL returns one, and
 * destroys them with a direct EGL call.
 */
package com.midelor.wallpaperwall.service;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class RetryingEglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    RetryingEglWindowSurfaceFactory() {
    }

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface result = null;
        // Keep retrying until a surface is created, pausing briefly after each failure
        while (result == null) {
            try {
                try {
                    // Any exception from EGL is swallowed and treated like a null result. The
                    // method therefore returns only a non-null surface and blocks its thread until
                    // it gets one.
                    result = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
                } catch (Throwable t) {
                }

                if (result == null) {
                    // Waits 10 ms between attempts; an interrupt during the wait is dropped and
                    // the loop carries on.
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
            }
        }
        return result;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
