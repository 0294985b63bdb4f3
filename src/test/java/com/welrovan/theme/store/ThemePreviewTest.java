/*
 * Robolectric tests, with native graphics so bitmap pixels can be read, that preview the Ocean
 * theme, change its icon settings in the config panel and apply it to the launcher. Before each
 * test two apps are installed, Ocean's files are copied into the themes directory and the static
 * preview list is cleared; preview() then opens ThemePreviewActivity for a parsed Ocean entry and
 * waits until every list item has a themed bitmap. waitFor is also used by the store tests, and
 * most checks read the activity's themeUtil, which the panel edits in place.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.HomeTestSupport;
import com.model.s.launcher.BubbleTextView;
import com.model.s.launcher.CellLayout;
import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;
import com.taboola.android.utils.AppUtils;
import com.welrovan.theme.store.beans.ThemeDataBeans;
import com.welrovan.theme.store.beans.ThemeItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import bean.ThemeItem;
import fragment.ThemePreviewConfigFragment;
import shape.IconShape;

/** A downloaded theme previewed, configured in the icon panel and applied to the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewTest {
    /**
     * Expected centre colour of the Settings icon wherever the theme's own icon is used, in the
     * preview and on the launcher.
     */
    static final int ORANGE = 0xFFFB8C00;
    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper clock by 10 ms and sleeps 5 ms of real time so
        // background work can finish; at most 500 rounds, about 5 s of looper time, before the
        // final check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A last idle runs anything still queued, then the condition must hold or the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void installAppsAndTheme() throws Exception {
        for (String pkg : new String[] {"com.android.settings", "com.example.alpha"}) {
            HomeTestSupport.installApp(pkg, pkg);
        }
        for (String file : new String[] {"wallpaper.jpg", "icons/com.android.settings.png", "masks/1.png", "masks/2.png"}) {
            // Files.copy without a replace option fails if the target already exists; mkdirs
            // creates the icons and masks folders first.
            File target = new File(AppUtils.themesDir, "Ocean/" + file);
            target.getParentFile().mkdirs();
            Files.copy(new File("stubs/data/store/themes/Ocean/" + file).toPath(), target.toPath());
        }
        // The theme list is static on the companion, so it is cleared to keep items from an
        // earlier test out of preview()'s wait.
        ThemePreviewActivity.Companion.getThemeList().clear();
    }

    private ThemePreviewActivity preview() throws InterruptedException {
        // One theme named Ocean with 4 likes, the values the name and like count fields are
        // checked against.
        ThemeDataBeans theme = ThemeItem.parseThemes("{\"themes\": [{\"name\": \"Ocean\", \"package\": \"p.ocean\", \"likes\": 4}]}").get(0);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class,
                new Intent(app, ThemePreviewActivity.class).putExtra("theme_data", theme)).setup().get();
        // The emptiness check matters because allMatch is true on an empty stream, which would end
        // the wait before any item loaded.
        waitFor(() -> !ThemePreviewActivity.Companion.getThemeList().isEmpty()
                && ThemePreviewActivity.Companion.getThemeList().stream().allMatch(item -> item.getThemedBitmap() != null));
        return activity;
    }

    private static Bitmap themed(String pkg) {
        for (ThemeItemBean item : ThemePreviewActivity.Companion.getThemeList()) {
            // Returns the themed bitmap of the first item with that package, or null if none has
            // it.
            if (item.getPkg().equals(pkg)) return item.getThemedBitmap();
        }
        return null;
    }

    @Test
    public void previewShowsTheThemesWallpaperIconsAndMasks() throws Exception {
        ThemePreviewActivity activity = preview();
        assertEquals("Ocean", activity.binding.themeName.getText().toString());
        assertEquals("4", activity.binding.likeCount.getText().toString());
        assertNotNull(activity.binding.wallpaper.getDrawable());
        assertEquals(3, activity.binding.previewList.getAdapter().getItemCount()); // with the launcher itself
        // The theme's own icon for Settings; the first theme mask cuts the other app's icon.
        Bitmap settings = themed("com.android.settings");
        assertEquals(ORANGE, settings.getPixel(settings.getWidth() / 2, settings.getHeight() / 2));
        Bitmap alpha = themed("com.example.alpha");
        // Shifting by 24 keeps the alpha byte: the corner pixel is fully transparent where the
        // mask cuts it, the centre is not.
        assertEquals(0, alpha.getPixel(1, 1) >>> 24);
        assertNotEquals(0, alpha.getPixel(alpha.getWidth() / 2, alpha.getHeight() / 2) >>> 24);
    }

    @Test
    public void iconPanelSetsShapeStrokeAndScopeAndBackClosesIt() throws Exception {
        ThemePreviewActivity activity = preview();
        activity.binding.configButton.performClick();
        // The pager lays out its first page in a later frame than the one that adds the panel.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.config_container) instanceof ThemePreviewConfigFragment opened
                && ((ViewGroup) opened.binding.shapePager.getChildAt(0)).getChildCount() > 0);
        ThemePreviewConfigFragment panel = (ThemePreviewConfigFragment) activity.getSupportFragmentManager().findFragmentById(R.id.config_container);
        // The panel edits the activity's own themeUtil instance, so its changes show up through
        // activity.themeUtil.
        assertSame(activity.themeUtil, panel.getThemeConfig());
        assertEquals(4, panel.binding.pageIndicator.getChildCount()); // 2 theme masks + 30 shapes, 8 a page
        // Cover-by-theme starts disabled and becomes enabled once a plain shape such as the circle
        // is picked.
        assertFalse(panel.binding.coverByTheme.isEnabled());

        // The fourth cell of the first page is the circle, after the two theme masks and the square.
        RecyclerView page = (RecyclerView) ((ViewGroup) panel.binding.shapePager.getChildAt(0)).getChildAt(0);
        ((RadioButton) page.getChildAt(3)).performClick();
        assertEquals(IconShape.CIRCLE, activity.themeUtil.getIconShape());
        // The selected index is the cell position, 3, counting the two masks and the square.
        assertEquals(3, activity.themeUtil.getSelectedShapeIndex());
        assertTrue(panel.binding.coverByTheme.isEnabled());
        ((RadioButton) page.getChildAt(0)).performClick();
        // Picking the first theme mask clears the icon shape to null and unchecks the circle, so
        // only one cell stays checked.
        assertNull(activity.themeUtil.getIconShape());
        assertFalse(((RadioButton) page.getChildAt(3)).isChecked());

        panel.binding.strokeGroup.check(R.id.translucent);
        // The translucent stroke is white with alpha 0x88.
        assertEquals(0x88FFFFFF, activity.themeUtil.getStrokeColor());
        panel.binding.allAppsRadio.setChecked(true);
        assertTrue(activity.themeUtil.isApplyToAllApps());
        // Stroke colour from the colour picker.
        panel.binding.strokeMoreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker is a framework DialogFragment, so it is found through
        // getFragmentManager rather than the support manager, once idling has let it show.
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("colorDialog");
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // The fifth swatch gives 0xFF2196F3.
        swatches.getChildAt(4).performClick();
        assertEquals(0xFF2196F3, activity.themeUtil.getStrokeColor());
        // Its view made again, as on coming back from the back stack, lists the same icons and shapes.
        int previews = panel.getPreviews().size();
        activity.getSupportFragmentManager().beginTransaction().detach(panel).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(panel).commitNow();
        // Detach and attach rebuild the view; an unchanged count shows the previews were not added
        // a second time.
        assertEquals(previews, panel.getPreviews().size());
        assertEquals(4, panel.binding.pageIndicator.getChildCount());

        panel.binding.backButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.config_container) == null);
        // Back removes the panel and hides its container but keeps the preview activity open.
        assertEquals(View.GONE, activity.binding.configContainer.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void applySavesTheSettingsAndTheLauncherRedrawsItsIcons() throws Exception {
        // The launcher is already running when apply happens, so its icons must be redrawn rather
        // than loaded at start.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ThemePreviewActivity activity = preview();
        activity.themeUtil.setIconScale(1.1f);
        activity.themeUtil.setStrokeAutoFit();
        activity.binding.applyButton.performClick();
        // A set system wallpaper bitmap marks the apply as done.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        // The default shared preferences file, named after the package plus _preferences, opened
        // in private mode 0.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        assertEquals(1.1f, prefs.getFloat("icon_scale", 0), 0.001f);
        assertTrue(prefs.getBoolean("shape_stroke_color_auto_fit", false));
        // With no shape chosen the shape is stored as an empty string; the null default would show
        // if it were not written at all.
        assertEquals("", prefs.getString("theme_icon_shape", null));
        ViewGroup page = ((CellLayout) ((ViewGroup) launcher.findViewById(R.id.workspace)).getChildAt(0)).getShortcutsAndWidgets();
        Bitmap icon = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View view = page.getChildAt(i);
            // The Settings shortcut is found by its label, which here is the package name given to
            // installApp.
            if (view instanceof BubbleTextView && "com.android.settings".contentEquals(((BubbleTextView) view).getText())) {
                icon = ((BitmapDrawable) ((BubbleTextView) view).getIcon()).getBitmap();
            }
        }
        // icon stays null, failing the test, if no such shortcut exists; an orange centre shows
        // the theme's own icon reached the launcher.
        assertEquals(ORANGE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
