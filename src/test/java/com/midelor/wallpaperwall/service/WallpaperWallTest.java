/*
 * Drives the wallpaper-wall preview screen and then the wall's live wallpaper engine. Tapping the
 * first grid cell opens ImageSelectorActivity for a result; three pictures come back and the third
 * is deleted. The count text and GeneralUtils.imageWallPaths must then both reflect the two
 * pictures left. Choosing the first interval stores -1 under interval_times. The engine is then
 * taken through the surface lifecycle by hand and its renderer's private fields are polled,
 * because loading happens on the engine's own GL thread. A tap must swap in another texture, and
 * destroying the engine must end that thread.
 */
package com.midelor.wallpaperwall.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.GeneralUtils;
import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperWallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves a blank PNG that is width x 40; the three widths used below let the test tell which
     * picture the renderer loaded from textureWidth.
     */
    private String picture(String name, int width) {
        String path = new File(context.getCacheDir(), name).getPath();
        FileHelper.saveBitmap(path, Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        return path;
    }

    /**
     * Polls the condition every 20 ms and fails with the given message once 10 s pass, for state
     * that the GL thread sets asynchronously.
     */
    private static void until(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue(what, System.currentTimeMillis() < end);
        }
    }

    @Test
    public void chosenPicturesAreKeptAndTheWallShowsThemInTurn() throws Exception {
        WallpaperWallPreviewActivity activity = Robolectric.buildActivity(WallpaperWallPreviewActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The image in the first cell is the control that starts the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture("a.png", 30), picture("b.png", 50), picture("c.png", 70)));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS, paths));
        // Lets the result handling finish before the grid is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid must be measured and laid out again before view holders exist for the new
        // positions.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Deletes the third picture, c.png, leaving a.png and b.png.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        assertEquals("2 pictures chosen", ((TextView) activity.findViewById(R.id.selected_count_text)).getText().toString());
        // The stored list keeps the remaining paths in their chosen order.
        assertEquals(paths.subList(0, 2), GeneralUtils.imageWallPaths(context));

        // "on tap" chosen on the screen: the wall on its GL thread, a new picture on each tap
        Spinner interval = activity.findViewById(R.id.interval_spinner);
        assertEquals("Change picture every 10 minutes", interval.getSelectedItem());
        // Position 0 is the "on tap" choice; the preference check below gives -1 as its stored
        // value, so the 0 default never applies here.
        interval.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, context.getSharedPreferences("wallpaper_wall_prefs", Context.MODE_PRIVATE).getLong("interval_times", 0));
        WallpaperWallService.WallEngine engine = (WallpaperWallService.WallEngine) Robolectric.setupService(WallpaperWallService.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // onCreate, onSurfaceCreated and onSurfaceChanged are called in the order the system uses.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        // textureReady is private and is read by reflection on each poll; the same check is reused
        // below.
        Callable<Boolean> ready = () -> ReflectionHelpers.getField(engine.renderer, "textureReady");
        until("no picture", ready);
        int[] shown = ReflectionHelpers.getField(engine.renderer, "textureIds");
        // The first texture must be one of the two kept pictures, 30 or 50 wide; the deleted
        // 70-wide picture must never appear.
        assertTrue(Arrays.asList(30, 50).contains((int) ReflectionHelpers.getField(engine.renderer, "textureWidth")));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        until("same picture", () -> {
            int[] now = ReflectionHelpers.getField(engine.renderer, "textureIds");
            // Compares array identity, so a newly built textureIds array counts as a change, and
            // the texture must also be ready again.
            return now != shown && ready.call();
        });
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        // Checked with no wait, so onDestroy is expected to have stopped the GL thread by the time
        // it returns.
        assertFalse(engine.glThread.isAlive());
    }
}
