/*
 * Runs the launcher activity over two fake installed apps. It checks that their icons appear on
 * page 0, that a tap starts the tapped app, and that a long-press drag moves an icon whose new
 * cell survives a full rebuild of the activity. icon finds an icon by its exact label among page
 * 0's children. drop builds a drop event whose local state is the dragged view.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/** The launcher starts with the installed apps on its first page, starts them and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so both apps exist before any launcher loads its first page.
     */
    @Before
    public void installApps() throws Exception {
        install("alpha", "Alpha");
        install("beta", "Beta");
    }

    /**
     * Installs under package com.example.<name>; the started component below shows the activity is
     * .Main.
     */
    private ComponentName install(String name, String label) throws Exception {
        return HomeTestSupport.installApp("com.example." + name, label);
    }

    /**
     * Casts each child of page 0 to BubbleTextView, so any other view type there throws
     * ClassCastException; returns null when no label matches exactly.
     */
    private static View icon(Launcher launcher, String title) {
        ShortcutAndWidgetContainer page = launcher.mWorkspace.getScreenWithId(0).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (((BubbleTextView) page.getChildAt(i)).getText().toString().equals(title)) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsInstalledAppsAndTapStartsOne() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNotNull(icon(launcher, "Alpha"));
        assertNotNull(((BubbleTextView) icon(launcher, "Alpha")).getIcon());

        icon(launcher, "Beta").performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), started.getComponent());
    }

    @Test
    public void longPressMovesAnItemAndARestartReadsTheDesktopBack() throws Exception {
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = first.get();
        View alpha = icon(launcher, "Alpha");
        View beta = icon(launcher, "Beta");
        // The icon's parent is the shortcut container, and that container's parent is the page's
        // CellLayout.
        CellLayout page = (CellLayout) alpha.getParent().getParent();

        // The long-press must start a system drag, seen as clip data recorded by the window
        // manager shadow.
        assertTrue(alpha.performLongClick());
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        // Dropped on a free cell it moves there.
        assertTrue(page.onDragEvent(drop(alpha, page.mCellWidth * 2 + 1, page.mCellHeight * 3 + 1)));
        // The +1 puts the point just inside column 2, row 3 rather than on a border; with
        // 100-pixel cells, for example, that is (201, 301).
        assertEquals(2, ((ItemInfo) alpha.getTag()).cellX);
        // The first activity is torn down fully, so the restarted one must read positions back
        // from storage.
        first.pause().stop().destroy();

        // Not the first run any more: an app installed now is not added to the desktop.
        install("gamma", "Gamma");
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        ItemInfo moved = (ItemInfo) icon(restarted, "Alpha").getTag();
        assertEquals(2, moved.cellX);
        assertEquals(3, moved.cellY);
        // Beta was not moved, so its column matches the first run.
        assertEquals(((ItemInfo) beta.getTag()).cellX, ((ItemInfo) icon(restarted, "Beta").getTag()).cellX);
        assertNull(icon(restarted, "Gamma"));
    }

    /**
     * Only action, coordinates and local state are set; the local state carries the dragged view.
     */
    private static DragEvent drop(View view, float x, float y) {
        return DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(x).setY(y)
                .setLocalState(view).build();
    }
}
