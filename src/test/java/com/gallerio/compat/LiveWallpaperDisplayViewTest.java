/*
 * Tests that a live wallpaper set chosen in the preferences shows up on the launcher and feeds the
 * blurred wallpaper. A set holding a background item and a photo item is saved under a generated
 * name, and that name is stored as pref_live_wallpaper_name. The Launcher is then built, and the
 * fragment's LiveEffectManager is driven through create/resize/render by hand. Storing the name of
 * a second saved set is then expected to give BlurWallpaperProvider a custom bitmap.
 */
package com.gallerio.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s10.launcher.R;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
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

import effect.overlay.JalraRoManager;
import effectmanager.LiveEffectManager;
import r4.WallpaperPrefs;
import util.FileHelper;
import wallpaperfragment.LiveWallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDisplayViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the items' effect config into the directory for a freshly generated name and returns
     * that name, ready to be stored as the chosen set.
     */
    private String saveSet(JalraRoItem... items) throws Exception {
        String name = JalraRoManager.createDiyName();
        JalraRoManager.saveEffectConfig(context, JalraRoManager.getEffectDir(context, name), new ArrayList<>(Arrays.asList(items)));
        return name;
    }

    @Test
    public void launcherShowsTheChosenSetAndBlursItsPicture() throws Exception {
        String bg = new File(context.getCacheDir(), "bg.png").getPath();
        // A blank 90x160 PNG in the cache directory serves as the picture for both items.
        FileHelper.saveBitmap(bg, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        PhotoItem photo = new PhotoItem();
        photo.setFilePath(bg);
        // commit() writes synchronously, so the launcher built next reads this name.
        WallpaperPrefs.getPrefs(context).edit().putString("pref_live_wallpaper_name", saveSet(new BackgroundItem(bg, true), photo)).commit();

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs the work the launcher posted during setup before the view's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.live_wallpaper_view).getVisibility());
        LiveWallpaperFragment fragment = (LiveWallpaperFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.libgdx_frame);
        LiveEffectManager manager = fragment.getEffectManager();
        // The fragment's listener must be this same manager for the hand-made lifecycle calls
        // below to stand for the real ones.
        assertSame(manager, fragment.getApplicationListener());
        // what libGDX's GL thread does once the surface is there
        manager.create();
        manager.resize(1080, 1920);
        manager.render();
        // Two wrappers, matching the two items in the saved set.
        assertEquals(2, fragment.getEffectRenderer().getWrappers().size());

        // another chosen set gives the blurred wallpaper its picture
        WallpaperPrefs.getPrefs(context).edit().putString("pref_live_wallpaper_name", saveSet(new BackgroundItem(bg, false))).commit();
        // The field is checked straight after commit with no looper idle, so the test expects the
        // provider to have its bitmap once the preference write returns.
        assertNotNull(ReflectionHelpers.getField(BlurWallpaperProvider.getInstance(context), "mCustomWallpaperBitmap"));
    }
}
