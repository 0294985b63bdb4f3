package app.image3d;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.File;

/**
 * A libGDX wallpaper drawn from the files of one folder. The assets load by bare file name from
 * that folder; a file that fails to load is only logged, so optional files may be missing.
 */
public abstract class BaseWallpaper implements ApplicationListener {
    protected final Context context;
    protected final String directory;
    protected AssetManager assets;
    protected Viewport renderer;
    protected float deltaTime;

    public BaseWallpaper(Context context, String directory) {
        this.context = context;
        this.directory = directory;
    }

    /**
     * Runs on the render thread, where the GL context exists.
     */
    @Override
    public void create() {
        assets = new AssetManager(name -> Gdx.files.absolute(directory + File.separator + name));
        assets.setErrorListener((asset, t) -> Gdx.app.error("BaseWallpaper", "not loaded: " + asset.fileName));
        renderer = new ScreenViewport();
    }

    protected void applyCamera(Camera camera) {
        renderer.setCamera(camera);
        camera.update();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (assets != null) {
            assets.dispose();
        }
    }
}
