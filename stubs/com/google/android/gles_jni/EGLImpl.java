/*
 * Returns true from each boolean call without doing GL work, unlike a driver: eglChooseConfig
 * keeps the attribute list so eglGetConfigAttrib echoes each value asked for (0 for others),
 * eglInitialize fills no version, and eglGetCurrentContext stays EGL_NO_CONTEXT after
 * eglMakeCurrent.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL10 driver, which Robolectric does not shadow (it shadows EGL14
 * only): it comes before android-all on the class path. One display, one config with the
 * attributes asked for, window surfaces that draw nowhere; swaps are counted.
 */
public class EGLImpl implements EGL10 {
    public static volatile int swaps;
    private int[] asked = {EGL_NONE};

    public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        asked = attribs;
        count[0] = 1;
        if (configs != null) {
            configs[0] = new EGLConfigImpl(1);
        }
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
        value[0] = 0;
        for (int i = 0; i + 1 < asked.length; i += 2) {
            if (asked[i] == attribute) {
                value[0] = asked[i + 1];
            }
        }
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) { return eglChooseConfig(d, asked, configs, size, count); }
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return new EGLContextImpl(1); }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return new EGLSurfaceImpl(1); }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return new EGLSurfaceImpl(1); }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return new EGLSurfaceImpl(1); }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { swaps++; return true; }
    public EGLDisplay eglGetDisplay(Object display) { return new EGLDisplayImpl(1); }
    public boolean eglInitialize(EGLDisplay d, int[] version) { return true; }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return true; }
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readDraw) { return EGL_NO_SURFACE; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return true; }
    public String eglQueryString(EGLDisplay d, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglWaitNative(int engine, Object target) { return true; }
}
