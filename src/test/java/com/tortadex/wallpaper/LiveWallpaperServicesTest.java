/*
 * Runs both live-wallpaper services under Robolectric against item sets that choose() saves as the
 * current live wallpaper, then checks which effect layers each engine builds. choose() writes the
 * set's config, stores its name in the wallpaper prefs and broadcasts the change, idling the main
 * looper so the services' receivers have run. The GL test also drives the surface callbacks and
 * polls a frame counter and the renderer, since frames and reloads there are waited for rather
 * than seen at once, while the canvas engine's holders are checked straight after choose().
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.bezierclock.BezierClockItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.photo.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import effect.overlay.EffectLayerHolder;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String picture(String name) {
        // Writes a blank 90x160 ARGB PNG at the given name under the cache directory and returns
        // its path, so items can point at a real image file.
        String path = new File(context.getCacheDir(), name).getPath();
        FileHelper.saveBitmap(path, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        return path;
    }

    /** Saves the set, makes it the live wallpaper and tells the services. */
    private void choose(JalraRoItem... items) throws Exception {
        String name = JalraRoManager.createDiyName();
        // saveEffectConfig takes an ArrayList, hence the copy of the varargs array; the config
        // goes into the directory derived from the fresh name.
        JalraRoManager.saveEffectConfig(context, JalraRoManager.getEffectDir(context, name), new ArrayList<>(Arrays.asList(items)));
        // commit() writes synchronously, so the new name is already stored when the broadcast's
        // receivers read it.
        WallpaperPrefs.getPrefs(context).edit().putString("pref_live_wallpaper_name", name).commit();
        context.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(context.getPackageName()));
        // Broadcasts are delivered on the paused main looper; idling it runs the receivers before
        // choose() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames shown so far by the test's EGL driver (loaded outside the sandbox). */
    static int swaps() throws Exception {
        // swaps is a public static int on the driver class, not an EGL method, so it is read by
        // reflection with a null receiver.
        return javax.microedition.khronos.egl.EGLContext.getEGL().getClass().getField("swaps").getInt(null);
    }

    private static String[] layers(ArrayList<EffectLayerHolder> holders) {
        String[] names = new String[holders.size()];
        for (int i = 0; i < names.length; i++) {
            // Effects are compared by simple class name in holder order, so assertions check both
            // which layers exist and their stacking.
            names[i] = holders.get(i).getEffect().getClass().getSimpleName();
        }
        return names;
    }

    @Test
    public void glEngineDrawsTheChosenSetAndFollowsItsBroadcasts() throws Exception {
        ParallaxItem parallax = new ParallaxItem("layers");
        // The parallax item is given the directory holding layers/0.png, not the file itself.
        parallax.setFileName(new File(picture("layers/0.png")).getParent());
        choose(parallax);
        GlLiveWallpaperServices service = Robolectric.setupService(GlLiveWallpaperServices.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // setupService only creates the service; the engine's onCreate is called by hand with its
        // own holder.
        engine.onCreate(engine.getSurfaceHolder());
        // the system gives the engine its surface: the GL thread starts drawing
        SurfaceHolder holder = engine.getSurfaceHolder();
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        }
        // The counter is static and may already be above zero, so it is taken as a baseline; the
        // test then needs three new frames within ten seconds, polled every 20 ms.
        int swaps = swaps();
        for (long end = System.currentTimeMillis() + 10000; swaps() < swaps + 3; Thread.sleep(20)) {
            assertTrue("no frames", System.currentTimeMillis() < end);
        }
        assertArrayEquals(new String[]{"PanoramaLayer"}, layers(service.renderer.getWrappers()));

        WallpaperPrefs.getPrefs(context).edit().putFloat("pref_parallax_sensitivity_x", 0.5f).commit();
        context.sendBroadcast(new Intent("action_parallax_sensitivity_change").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The panorama layer's private scaleX field is read reflectively and must equal the new
        // 0.5 exactly, with delta 0.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(service.renderer.getWrappers().get(0).getPanoramaLayer(), "scaleX"), 0);

        PhotoItem photo = new PhotoItem();
        photo.setFilePath(picture("photo.png"));
        choose(new BackgroundItem(picture("bg.png"), true), photo);
        // A background plus a photo must end up as two wrappers; the renderer is polled with the
        // same ten-second limit.
        for (long end = System.currentTimeMillis() + 10000; service.renderer.getWrappers().size() < 2; Thread.sleep(20)) {
            assertTrue("not reloaded", System.currentTimeMillis() < end);
        }
        engine.onDestroy();
        service.onDestroy();
    }

    @Test
    public void canvasEngineMakesLayersOfTheChosenSetAndReloads() throws Exception {
        // The background with its false flag and the effect named marquee give a PictureLayer then
        // a LightLayer, in item order.
        choose(new BackgroundItem(picture("bg.png"), false), JalraRoManager.findEffectByName("marquee"));
        LiveWallpaperServices service = Robolectric.setupService(LiveWallpaperServices.class);
        LiveWallpaperServices.LiveWallpaperEngine engine = (LiveWallpaperServices.LiveWallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        assertArrayEquals(new String[]{"PictureLayer", "LightLayer"}, layers(engine.holders));
        choose(new BezierClockItem());
        // With only the clock chosen, the first holder is still a PictureLayer and the clock
        // appears as a CanvasLayer.
        assertArrayEquals(new String[]{"PictureLayer", "CanvasLayer"}, layers(engine.holders));
        engine.onDestroy();
    }
}
