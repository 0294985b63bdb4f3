/*
 * Fans the libGDX lifecycle out to a list of wallpapers and one optional effect renderer.
 * Wallpapers queued by addWallpaper wait in a locked list until render moves them into the drawing
 * list, so the drawing list is touched only from the lifecycle callbacks.
 */
package effectmanager;

import com.badlogic.gdx.ApplicationListener;

import java.util.ArrayList;

import app.image3d.BaseWallpaper;
import effect.overlay.EffectRenderer;

/**
 * The libGDX listener behind the launcher's live wallpaper. Wallpapers may be added from any
 * thread; each is created and sized on the render thread before its first frame, and all are
 * drawn in the order added, then the effects over them.
 */
public class LiveEffectManager implements ApplicationListener {
    /**
     * Pending wallpapers; guarded by its own monitor because addWallpaper may run on another
     * thread.
     */
    private final ArrayList<ApplicationListener> added = new ArrayList<>();
    private final ArrayList<ApplicationListener> wallpapers = new ArrayList<>();
    /**
     * Last size from resize, 0 until the first resize; newly picked-up wallpapers are sized with
     * it.
     */
    private int width;
    private int height;
    private EffectRenderer effectRenderer;

    public void setEffectRenderer(EffectRenderer effectRenderer) {
        this.effectRenderer = effectRenderer;
    }

    public void addWallpaper(BaseWallpaper wallpaper) {
        synchronized (added) {
            added.add(wallpaper);
        }
    }

    @Override
    public void create() {
        // Only the effect renderer is created here; wallpapers get create() when render first
        // picks them up.
        if (effectRenderer != null) {
            effectRenderer.create();
        }
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        for (ApplicationListener wallpaper : wallpapers) {
            wallpaper.resize(width, height);
        }
        if (effectRenderer != null) {
            effectRenderer.resize(width, height);
        }
    }

    @Override
    public void render() {
        synchronized (added) {
            for (ApplicationListener wallpaper : added) {
                // Create, then resize, then join the list, so each wallpaper is ready before its
                // first render call later in this same frame.
                wallpaper.create();
                wallpaper.resize(width, height);
                wallpapers.add(wallpaper);
            }
            added.clear();
        }
        for (ApplicationListener wallpaper : wallpapers) {
            wallpaper.render();
        }
        if (effectRenderer != null) {
            effectRenderer.render();
        }
    }

    @Override
    public void pause() {
        for (ApplicationListener wallpaper : wallpapers) {
            wallpaper.pause();
        }
        if (effectRenderer != null) {
            effectRenderer.pause();
        }
    }

    @Override
    public void resume() {
        for (ApplicationListener wallpaper : wallpapers) {
            wallpaper.resume();
        }
        if (effectRenderer != null) {
            effectRenderer.resume();
        }
    }

    @Override
    public void dispose() {
        for (ApplicationListener wallpaper : wallpapers) {
            wallpaper.dispose();
        }
        // Emptied so a later render does not draw disposed wallpapers.
        wallpapers.clear();
        if (effectRenderer != null) {
            effectRenderer.dispose();
        }
    }
}
