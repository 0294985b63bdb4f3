package com.midelor.wallpaperwall;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import wallpaper.WallpaperRenderer;

/**
 * Plays the image wall in its screen, with the wallpaper's own renderer.
 */
public class WallPreviewView extends GLSurfaceView {
    private final WallpaperRenderer renderer;
    private final Controller controller = new Controller();

    public WallPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new WallpaperRenderer(context);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public Controller getController() {
        return controller;
    }

    public final class Controller {
        /** Shows another of the chosen pictures on the next frame. */
        public void refresh() {
            renderer.requestReload();
        }
    }
}
