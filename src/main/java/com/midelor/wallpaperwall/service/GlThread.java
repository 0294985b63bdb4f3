/*
 * Runs one render thread for a GL wallpaper renderer. Other threads report surface, size, pause
 * and exit changes through the public methods, which set flags under lock and wake the loop.
 * runLoop waits on lock until a surface, EGL and a positive size are all ready. Then, outside the
 * lock, it creates the EGL surface and calls onSurfaceCreated, onSurfaceChanged and onDrawFrame in
 * that order. EGL is released on pause, on surface loss and when the thread ends, and
 * onSurfaceDestroyed blocks its caller until that release has happened.
 */
package com.midelor.wallpaperwall.service;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL10;

import wallpaper.WallpaperRenderer;

final class GlThread extends Thread {
    /**
     * GlThreadOwnership's synchronized methods lock this same object, so they are atomic with the
     * flag updates made under synchronized (lock).
     */
    private final GlThreadOwnership lock = new GlThreadOwnership();
    private BaseWallpaper eglHelper;
    private boolean eglStarted;
    private boolean hasSurface;
    private int height;
    /**
     * Thread that holds EGL; set by tryAcquire and cleared when the surface is released or the
     * thread ends.
     */
    private GlThread owner;
    private boolean paused;
    public boolean exitRequested;
    /**
     * Both start true so the very first pass draws a frame and reports the size.
     */
    private boolean renderRequested = true;
    private boolean sizeChanged = true;
    public SurfaceHolder surfaceHolder;
    /**
     * Set once EGL has been released after the surface went away; onSurfaceDestroyed waits for it.
     */
    private boolean surfaceReleased;
    private int width;
    private GLSurfaceView.Renderer renderer;
    // frames are drawn continuously without waiting for a render request
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private GLSurfaceView.EGLConfigChooser configChooser;
    private GLSurfaceView.EGLContextFactory contextFactory;
    private GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    private GLSurfaceView.GLWrapper wrapper;

    GlThread(WallpaperRenderer renderer, GLSurfaceView.EGLConfigChooser chooser, GLSurfaceView.EGLContextFactory contextFactory, GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory) {
        this.renderer = renderer;
        this.configChooser = chooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.wrapper = null;
    }

    private void runLoop() throws InterruptedException {
        this.eglHelper = new BaseWallpaper(this.configChooser, this.contextFactory, this.surfaceFactory, this.wrapper);
        GL10 gl10 = null;
        // These local flags start true so the first frame also gets onSurfaceCreated and
        // onSurfaceChanged. This sizeChanged shadows the field, which only feeds recreateSurface.
        boolean createEglSurface = true;
        boolean sizeChanged = true;
        int w = 0;
        int h = 0;
        try {
            while (!isExiting()) {
                boolean changedEglSurface;
                boolean recreateSurface;
                synchronized (this.lock) {
                    changedEglSurface = false;
                    // Wait until a surface, EGL ownership and a valid size allow drawing a frame
                    while (true) {
                        if (this.paused) {
                            // Runs on every pass while paused, but releaseEglSurface does nothing
                            // once eglStarted is false.
                            releaseEglSurface();
                        }
                        if (!this.hasSurface) {
                            // Releases only once per surface loss, then wakes a caller blocked in
                            // onSurfaceDestroyed.
                            if (!this.surfaceReleased) {
                                releaseEglSurface();
                                this.surfaceReleased = true;
                                this.lock.notifyAll();
                            }
                        } else if (!this.paused && !this.eglStarted && this.lock.tryAcquire(this)) {
                            this.eglStarted = true;
                            this.eglHelper.start();
                            // A fresh EGL start forces a frame even when no render was requested.
                            this.renderRequested = true;
                            changedEglSurface = true;
                        }
                        if (!isExiting()) {
                            if (!this.paused && this.hasSurface && this.eglStarted) {
                                w = this.width;
                                if (w > 0) {
                                    h = this.height;
                                    // In continuous mode a frame is drawn every pass; otherwise only
                                    // after a render request.
                                    if (h > 0 && (this.renderRequested || this.renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                                        // A size change from setSize rebuilds the EGL surface
                                        // before the next draw.
                                        recreateSurface = this.sizeChanged;
                                        this.sizeChanged = false;
                                        this.renderRequested = false;
                                        // The surface came back after a release, so the waiter is
                                        // woken and the EGL surface is rebuilt.
                                        if (this.hasSurface && this.surfaceReleased) {
                                            this.surfaceReleased = false;
                                            this.lock.notifyAll();
                                            recreateSurface = true;
                                        }
                                        break;
                                    }
                                }
                            }
                            this.lock.wait();
                        } else {
                            return;
                        }
                    }
                }
                if (changedEglSurface) {
                    createEglSurface = true;
                    recreateSurface = true;
                }
                if (recreateSurface) {
                    // Every new surface is followed by onSurfaceChanged, so the renderer is told
                    // the size again.
                    gl10 = (GL10) this.eglHelper.createSurface(this.surfaceHolder);
                    sizeChanged = true;
                }
                if (createEglSurface) {
                    this.renderer.onSurfaceCreated(gl10, this.eglHelper.eglConfig);
                    createEglSurface = false;
                }
                if (sizeChanged) {
                    this.renderer.onSurfaceChanged(gl10, w, h);
                    sizeChanged = false;
                }
                if (w > 0 && h > 0) {
                    this.renderer.onDrawFrame(gl10);
                    this.eglHelper.swap();
                    // The 10 ms pause caps the loop at about 100 frames per second; a frame that
                    // takes 6 ms to draw gives roughly 62.
                    Thread.sleep(10);
                }
            }
        } finally {
            // Runs on a normal exit, on an interrupt and on a renderer exception, so EGL is torn
            // down in each case.
            synchronized (this.lock) {
                releaseEglSurface();
                this.eglHelper.finish();
            }
        }
    }

    /**
     * Takes the lock itself; Java monitors are reentrant, so the call from inside the synchronized
     * block above does not deadlock.
     */
    private boolean isExiting() {
        boolean exiting;
        synchronized (this.lock) {
            exiting = this.exitRequested;
        }
        return exiting;
    }

    private void releaseEglSurface() {
        // The eglStarted guard means repeated calls destroy the surface only once.
        if (this.eglStarted) {
            this.eglStarted = false;
            this.eglHelper.destroySurface();
            synchronized (this.lock) {
                if (this.owner == this) {
                    this.owner = null;
                }
                this.lock.notifyAll();
            }
        }
    }

    public final void onPause() {
        synchronized (this.lock) {
            this.paused = true;
            this.lock.notifyAll();
        }
    }

    public final void onResume() {
        synchronized (this.lock) {
            this.paused = false;
            this.renderRequested = true;
            this.lock.notifyAll();
        }
    }

    public final void setSize(int w, int h) {
        synchronized (this.lock) {
            // For example, setSize(1080, 1920) makes the next frame rebuild the surface and call
            // onSurfaceChanged(gl, 1080, 1920). While either side is 0, the loop keeps waiting.
            this.width = w;
            this.height = h;
            this.sizeChanged = true;
            this.lock.notifyAll();
        }
    }

    public final void requestExitAndWait() {
        synchronized (this.lock) {
            this.exitRequested = true;
            this.lock.notifyAll();
        }
        try {
            // Blocks the caller until run returns; an interrupt ends the wait and restores the
            // interrupt flag.
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Written before the locked update, so the loop, which reads it only after taking the
        // lock, sees this holder.
        this.surfaceHolder = surfaceHolder;
        synchronized (this.lock) {
            this.hasSurface = true;
            this.lock.notifyAll();
        }
    }

    public final void onSurfaceDestroyed() {
        synchronized (this.lock) {
            this.hasSurface = false;
            this.lock.notifyAll();
            // Blocks until the loop has released EGL, unless the thread has died or is exiting.
            while (!this.surfaceReleased && isAlive() && !this.exitRequested) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void run() {
        setName("GLThread " + getId());
        try {
            // An InterruptedException from wait or sleep ends the thread without a report.
            runLoop();
        } catch (InterruptedException e) {
        } finally {
            // Marks the exit and clears ownership, so a caller waiting in onSurfaceDestroyed stops
            // waiting.
            this.lock.onThreadExit(this);
        }
    }

    private final class GlThreadOwnership {
        GlThreadOwnership() {
        }

        public final synchronized void onThreadExit(GlThread thread) {
            thread.exitRequested = true;
            if (GlThread.this.owner == thread) {
                GlThread.this.owner = null;
            }
            notifyAll();
        }

        public final synchronized boolean tryAcquire(GlThread thread) {
            // Succeeds when nobody holds EGL or when the caller already does.
            if (GlThread.this.owner != thread && GlThread.this.owner != null) {
                return false;
            }
            GlThread.this.owner = thread;
            notifyAll();
            return true;
        }
    }
}
