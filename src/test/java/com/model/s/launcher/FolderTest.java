/*
 * Tests for folders on the launcher desktop, built from rows written straight into the favorites
 * table before each Launcher starts. setUp installs ten fake apps and opens the database; helpers
 * add app shortcuts and folders, then find a folder icon, its inline grid and grid cells. The
 * tests cover inline styles, the stack bitmap, drops into a folder and onto another shortcut with
 * persistence across restart, and the blurred wallpaper behind a folder. The blur tests reset the
 * BlurWallpaperProvider singleton, drain the task runner and draw the folder into bitmaps to
 * sample its colour.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.browser.trusted.BlurAndWeatherTask;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.launcher.blur.BlurWallpaperProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import util.BuildFlags;

/**
 * Folders on the desktop shown inline, the stack icon, an app dropped into a folder, the
 * blurred wallpaper behind a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // Installs packages com.example.a0 to a9 labelled App0 to App9; the test that drops App9
        // on App8 adds no rows and relies on these installs.
        for (int i = 0; i < 10; i++) {
            HomeTestSupport.installApp(component(i).getPackageName(), "App" + i);
        }
        // Rows must be inserted before a Launcher is built for its loader to see them; the helper
        // is closed in tearDown.
        db = new LauncherModel.DatabaseHelper(app).getWritableDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static ComponentName component(int i) {
        return new ComponentName("com.example.a" + i, "com.example.a" + i + ".Main");
    }

    /**
     * Fills the position columns and inserts the row, returning its id, which folders use as the
     * container of their apps.
     */
    private long add(long container, long screen, int cellX, int cellY, int spanX, int spanY, ContentValues v) {
        v.put("container", container);
        v.put("screen", screen);
        v.put("cellX", cellX);
        v.put("cellY", cellY);
        v.put("spanX", spanX);
        v.put("spanY", spanY);
        return db.insert(LauncherModel.TABLE_FAVORITES, null, v);
    }

    /** App i's shortcut in the container (the desktop or a folder). */
    private void addApp(long container, long screen, int cellX, int cellY, int i) {
        ContentValues v = new ContentValues();
        v.put("itemType", LauncherModel.ITEM_TYPE_APPLICATION);
        v.put("title", "App" + i);
        // The launch intent is stored as a URI string.
        v.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(component(i)).toUri(0));
        add(container, screen, cellX, cellY, 1, 1, v);
    }

    /** A folder on page 0 at (0, cellY) holding apps 0..count-1 in its cells' order. */
    private long addFolder(int cellY, int spanX, int spanY, int style, String title, int count) {
        ContentValues v = new ContentValues();
        v.put("itemType", LauncherModel.ITEM_TYPE_FOLDER);
        v.put("title", title);
        v.put("expandStyle", style);
        long id = add(LauncherModel.CONTAINER_DESKTOP, 0, 0, cellY, spanX, spanY, v);
        for (int i = 0; i < count; i++) {
            // Apps fill three columns: app 4 goes to (1, 1) and app 9 to (0, 3).
            addApp(id, 0, i % 3, i / 3, i);
        }
        return id;
    }

    private static FolderIcon folder(Launcher launcher, int cellY) {
        // Every folder added here sits in column 0 of page 0, so the row alone finds it.
        return (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAtCell(0, cellY);
    }

    private static RecyclerView grid(FolderIcon icon) {
        return icon.mExpandLayout.findViewById(com.model.s10.launcher.R.id.folder_expand_rv);
    }

    private static BubbleTextView cell(FolderIcon icon, int position) {
        // Only positions already laid out have a view holder; any other position throws here.
        return (BubbleTextView) grid(icon).findViewHolderForAdapterPosition(position).itemView;
    }

    private ComponentName nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent();
    }

    @Test
    public void foldersOpenInlineInEachStyle() {
        // Three folders on rows 0, 2 and 3 with styles 0, 1 and 2; the first holds ten apps, more
        // than its nine cells.
        addFolder(0, 2, 2, 0, "Nine", 10);
        addFolder(2, 3, 1, 1, "Row", 2);
        addFolder(3, 4, 2, 2, "Titled", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        FolderIcon nine = folder(launcher, 0), row = folder(launcher, 2), titled = folder(launcher, 3);
        // The icon sits in a wrapper that is itself the page's child.
        assertSame(page, nine.getParent().getParent());

        // Style 0: 3x3 cells two cells wide, the ninth a stack that opens the folder.
        assertEquals(9, grid(nine).getAdapter().getItemCount());
        assertEquals(2 * page.mCellWidth, nine.mExpandLayout.getMeasuredWidth());
        // Cell 4 shows app 4, so clicking it starts that app.
        cell(nine, 4).performClick();
        assertEquals(component(4), nextStarted());
        cell(nine, 8).performClick();
        // The ninth cell is the stack: it starts nothing and opens the full folder, with all ten
        // apps, in the drag layer.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(launcher.mDragLayer, nine.mFolder.getParent());
        assertEquals(10, nine.mFolder.getChildCount());
        // Clicking the open folder closes it, detaching it from the drag layer.
        nine.mFolder.performClick();
        assertNull(nine.mFolder.getParent());

        // Style 1: one row of four over three cells; a blank cell opens the folder.
        assertEquals(4, grid(row).getAdapter().getItemCount());
        assertEquals(3 * page.mCellWidth, row.mExpandLayout.getMeasuredWidth());
        cell(row, 1).performClick();
        assertEquals(component(1), nextStarted());
        cell(row, 3).performClick();
        assertSame(launcher.mDragLayer, row.mFolder.getParent());

        // Style 2: a titled grid of spanX x spanY cells; a long press picks the folder up.
        TextView title = titled.mExpandLayout.findViewById(com.model.s10.launcher.R.id.folder_expand_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The folder's own name shows under the grids of styles 0 and 1 only.
        assertEquals(View.VISIBLE, nine.mFolderName.getVisibility());
        assertEquals(View.GONE, titled.mFolderName.getVisibility());
        assertEquals("Titled", title.getText().toString());
        // 4 x 2 cells make eight, whatever the folder holds.
        assertEquals(8, grid(titled).getAdapter().getItemCount());
        assertEquals(4 * page.mCellWidth, titled.mExpandLayout.getMeasuredWidth());
        assertTrue(cell(titled, 2).getIcon().getBounds().width() > 0);
        cell(titled, 2).performLongClick();
        // A long press starts a system drag, seen through the last drag clip data.
        assertNotNull(ShadowWindowManagerGlobal.getLastDragClipData());
        // A cell that showed an item, bound again as a blank cell, shows no name.
        RecyclerView.ViewHolder reused = grid(titled).findViewHolderForAdapterPosition(1);
        // Position 5 lies past the three items, so binding it into the holder of item 1 turns that
        // cell blank.
        grid(titled).getAdapter().onBindViewHolder(reused, 5);
        assertEquals("", ((BubbleTextView) reused.itemView).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stackDrawsMissingLayersAsSilhouettes() {
        Bitmap front = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        front.eraseColor(Color.RED);
        Bitmap second = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);
        // The third layer is null, so it can only be drawn as a silhouette.
        Bitmap stack = FolderExpandLayout.getStackDrawable(new Bitmap[] {front, second, null}).getBitmap();

        assertEquals(100, stack.getWidth());
        // At 80 % about the middle: third layer 6..86, second 10..90, front 14..94.
        assertEquals(Color.RED, stack.getPixel(50, 50));
        assertEquals(Color.RED, stack.getPixel(92, 92));
        assertEquals(Color.BLUE, stack.getPixel(12, 12));
        int silhouette = stack.getPixel(8, 8);
        assertEquals(0xFFFFFF, silhouette & 0xFFFFFF);
        assertEquals(128, Color.alpha(silhouette), 2);
        assertEquals(0, Color.alpha(stack.getPixel(3, 3)));
    }

    @Test
    public void anAppDroppedOnAFolderLandsInside() {
        // A style 1 folder of two apps on row 2, with app 5 on its own at (3, 0).
        long folderId = addFolder(2, 3, 1, 1, "Row", 2);
        addApp(LauncherModel.CONTAINER_DESKTOP, 0, 3, 0, 5);
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = first.get();
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        FolderIcon icon = folder(launcher, 2);
        View app5 = page.getChildAtCell(3, 0);
        ShortcutInfo item = (ShortcutInfo) app5.getTag();
        FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider =
                (FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider) icon.mPreviewStyleProvider;

        // Dropped just inside the folder icon's top-left corner, carrying app 5's view as the
        // drag's local state.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(icon.getLeft() + 1).setY(icon.getTop() + 1).setLocalState(app5).build();
        assertTrue(page.onDragEvent(drop));
        // The desktop cell empties, the item joins the folder's contents and its container becomes
        // the folder's row id.
        assertNull(page.getChildAtCell(3, 0));
        assertTrue(icon.getFolderInfo().contents.contains(item));
        assertEquals(folderId, item.container);
        // While it drops in, the folder is kept and the item's icon in the folder waits.
        assertTrue(icon.mSuppressFolderDeletion);
        assertTrue(icon.mHiddenItems.contains(item));
        assertTrue(provider.mAnimating);
        // Child 2 is the third item, the one just dropped.
        assertEquals(View.INVISIBLE, icon.mFolder.getChildAt(2).getVisibility());
        // Idling runs posted work without passing the drop animation, yet the new cell already
        // starts app 5.
        shadowOf(Looper.getMainLooper()).idle();
        cell(icon, 2).performClick();
        assertEquals(component(5), nextStarted());

        // Advancing the clock by a second lets the drop animation finish and release the hidden
        // item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(icon.mSuppressFolderDeletion);
        assertTrue(icon.mHiddenItems.isEmpty());
        assertFalse(provider.mAnimating);
        assertEquals(View.VISIBLE, icon.mFolder.getChildAt(2).getVisibility());

        // A fresh launcher reloads from the database, so three contents and an empty (3, 0) show
        // the drop was saved.
        first.pause().stop().destroy();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(3, folder(restarted, 2).getFolderInfo().contents.size());
        assertNull(restarted.mWorkspace.getScreenWithId(0).getChildAtCell(3, 0));
    }

    /**
     * A drop just inside the target's top-left corner, carrying the dragged view as local state.
     */
    private static DragEvent drop(View view, View on) {
        return DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(on.getLeft() + 1)
                .setY(on.getTop() + 1).setLocalState(view).build();
    }

    @Test
    public void aShortcutDroppedOnAnotherMakesAFolder() {
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        CellLayout page = first.get().mWorkspace.getScreenWithId(0);
        View target = HomeTestSupport.withText(page, "App8"), dragged = HomeTestSupport.withText(page, "App9");
        // The cell is read first because the target view leaves the page when the folder replaces
        // it.
        int cellX = ((ItemInfo) target.getTag()).cellX, cellY = ((ItemInfo) target.getTag()).cellY;
        // The long press starts the drag that this drop completes.
        assertTrue(dragged.performLongClick());
        assertTrue(page.onDragEvent(drop(dragged, target)));
        assertNull(target.getParent());
        assertNull(dragged.getParent());
        assertEquals(2, ((FolderIcon) page.getChildAtCell(cellX, cellY)).getFolderInfo().contents.size());
        first.pause().stop().destroy();

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        page = launcher.mWorkspace.getScreenWithId(0);
        FolderIcon icon = (FolderIcon) page.getChildAtCell(cellX, cellY);
        // Its cells hold the whole grid.
        assertEquals(icon.getWidth(), icon.mExpandLayout.getWidth());
        // With two items, cell 5 is blank and opens the folder; child 1 is the dragged App9.
        cell(icon, 5).performClick();
        assertSame(launcher.mDragLayer, icon.mFolder.getParent());
        icon.mFolder.getChildAt(1).performClick();
        assertEquals(component(9), nextStarted());

        View another = HomeTestSupport.withText(page, "App7");
        assertTrue(another.performLongClick());
        // Dropping App7 on the new folder adds a third item and sets its container to the folder's
        // id.
        assertTrue(page.onDragEvent(drop(another, icon)));
        assertEquals(3, icon.getFolderInfo().contents.size());
        assertEquals(icon.getFolderInfo().id, ((ItemInfo) another.getTag()).container);
    }

    /**
     * Starts the launcher with a new BlurWallpaperProvider and a folder, and an app on a second page
     * if asked, once its blur is made.
     */
    private Launcher launchWithFolder(boolean twoPages) throws Exception {
        // Clearing the static sProvider makes getInstance build a new provider for this launcher
        // instead of reusing one from an earlier test.
        Field provider = BlurWallpaperProvider.class.getDeclaredField("sProvider");
        provider.setAccessible(true);
        provider.set(null, null);
        addFolder(0, 2, 2, 0, "Nine", 1);
        if (twoPages) {
            addApp(LauncherModel.CONTAINER_DESKTOP, 1, 0, 0, 1);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits for the launcher's background tasks, including making the blur.
        HomeTestSupport.drainTaskRunner();
        return launcher;
    }

    /** The colour the folder shows in the middle of its top edge, where only its background is. */
    private static int blurPixel(Launcher launcher) {
        // Draws the folder's inline layout into a bitmap and samples one pixel below the middle of
        // its top edge.
        View expand = folder(launcher, 0).mExpandLayout;
        assertTrue(expand.getBackground() instanceof BlurDrawable);
        Bitmap shot = Bitmap.createBitmap(expand.getWidth(), expand.getHeight(), Bitmap.Config.ARGB_8888);
        expand.draw(new Canvas(shot));
        return shot.getPixel(expand.getWidth() / 2, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurredWallpaperReachesTheFolderBackground() throws Exception {
        Launcher launcher = launchWithFolder(false);
        // The start blurred the wallpaper (the bundled default here) at screen size and saved it.
        assertEquals(launcher.getResources().getDisplayMetrics().widthPixels,
                BlurWallpaperProvider.getInstance(launcher).mBlurWallpaperBitmap.getWidth());
        // The file is written in the background, so the loop polls every 20 ms, up to 200 times,
        // until its length is above zero and the same on two reads in a row.
        File saved = new File(launcher.getDir("image", 0), "blur");
        long size = -1;
        for (int i = 0; i < 200 && (size <= 0 || size != saved.length()); i++) {
            size = saved.length();
            Thread.sleep(20);
        }
        assertTrue(size > 0);

        // RenderScript draws nothing here: a green blur saved in its place is read back where the
        // build asks for the saved one, and the folder's background shows it.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        new BlurAndWeatherTask(3, launcher, green).run();
        // The try/finally puts the static flag back so later tests take the normal path.
        BuildFlags.FORCE_SAVED_BLUR = true;
        try {
            BlurWallpaperProvider.getInstance(launcher).updateAsync();
            HomeTestSupport.drainTaskRunner();
        } finally {
            BuildFlags.FORCE_SAVED_BLUR = false;
        }
        assertEquals(Color.GREEN, blurPixel(launcher));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageScrollMovesTheBlur() throws Exception {
        Launcher launcher = launchWithFolder(true);
        int width = launcher.getResources().getDisplayMetrics().widthPixels;
        int height = launcher.getResources().getDisplayMetrics().heightPixels;
        // Three screens wide, red then blue: one page scroll moves the blur by two screens.
        Bitmap wallpaper = Bitmap.createBitmap(3 * width, height, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        Canvas right = new Canvas(wallpaper);
        // The clip leaves the first screen width red and paints the other two widths blue.
        right.clipRect(width, 0, 3 * width, height);
        right.drawColor(Color.BLUE);
        BlurWallpaperProvider provider = BlurWallpaperProvider.getInstance(launcher);
        provider.setCustomWallpaperBitmap(wallpaper);
        HomeTestSupport.drainTaskRunner();
        // The wallpaper itself stands in for RenderScript's blur of it, which draws nothing here.
        provider.mBlurWallpaperBitmap = wallpaper;

        // Scrolling by one workspace width moves the blur two screens across, into the blue part;
        // scrolling back returns to red.
        launcher.mWorkspace.scrollTo(launcher.mWorkspace.getWidth(), 0);
        assertEquals(Color.BLUE, blurPixel(launcher));
        launcher.mWorkspace.scrollTo(0, 0);
        assertEquals(Color.RED, blurPixel(launcher));
    }
}
