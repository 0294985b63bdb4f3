/*
 * Drives EGL for the wall's GL thread through the four given factories. The display, config and
 * context outlive surfaces: start creates them only while no context exists, so they last through
 * the loss of a surface, and createSurface needs start to have run first, since it uses egl,
 * display and context. Each createSurface releases the previous surface, makes the new one current
 * with the context and returns the context's GL, wrapped when a wrapper is given. finish destroys
 * the context and ends the display, so a later start builds them again.
 */
package com.midelor.wallpaperwall.service;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL side of the image wall's GL thread, made from the given factories: start makes the
 * display and context (once; later starts keep them), createSurface makes a window surface on the
 * holder current, swap shows a frame, destroySurface and finish release them.
 */
final class BaseWallpaper {
    private final GLSurfaceView.EGLConfigChooser configChooser;
    private final GLSurfaceView.EGLContextFactory contextFactory;
    private final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    private final GLSurfaceView.GLWrapper wrapper;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    EGLConfig eglConfig;

    BaseWallpaper(GLSurfaceView.EGLConfigChooser configChooser, GLSurfaceView.EGLContextFactory contextFactory,
                  GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory, GLSurfaceView.GLWrapper wrapper) {
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.wrapper = wrapper;
    }

    void start() {
        if (context == null) {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The array receives the EGL major and minor version, which is not used.
            egl.eglInitialize(display, new int[2]);
            eglConfig = configChooser.chooseConfig(egl, display);
            context = contextFactory.createContext(egl, display, eglConfig);
        }
    }

    GL createSurface(SurfaceHolder holder) {
        // Unbinds and frees any older surface before its replacement is made; with none, nothing
        // happens.
        destroySurface();
        surface = surfaceFactory.createWindowSurface(egl, display, eglConfig, holder);
        // An EGL context is current only on the calling thread, so drawing and swap must happen on
        // the thread that called this.
        egl.eglMakeCurrent(display, surface, surface, context);
        GL gl = context.getGL();
        return wrapper != null ? wrapper.wrap(gl) : gl;
    }

    void swap() {
        egl.eglSwapBuffers(display, surface);
    }

    void destroySurface() {
        if (surface != null) {
            // Unbinds the surface before it is destroyed, so it is no longer current.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
    }

    void finish() {
        if (context != null) {
            contextFactory.destroyContext(egl, display, context);
            egl.eglTerminate(display);
            // A null context marks the end: a second finish does nothing and the next start
            // rebuilds everything.
            context = null;
        }
    }
}
