/*
 * Drives the parallax wallpaper screens under Robolectric against the stub server. openFromWidget
 * adds the parallax widget through the workspace's long-press menu, clicks it and builds the
 * activity it starts; show builds the activity from any intent and runs loaded, which drains the
 * task runner and advances the main looper a second so the catalogue fills the grids. rows renders
 * a grid's rows as a space-separated string and tile finds a laid-out row by the same labels, so
 * most assertions compare against strings like "top3 lake forest dune night". The last test builds
 * WallpaperRows by hand to check the preload provider without any activity.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static com.model.s.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestBuilder;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.gallerio.compat.WallpaperFragment;
import com.gallerio.compat.views.BottomTabView;
import com.model.s.widget.ParallaxWallpaperDisplayWidgetView;
import com.model.s10.launcher.R;
import com.tortadex.edit.EditActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.CustomVideoSelectorActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperListActivity;
import com.tortadex.wallpaper.WallpaperPreloadProvider;
import com.tortadex.wallpaper.WallpaperRecyclerView;
import com.tortadex.wallpaper.WallpaperRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import r4.WallpaperPrefs;
import server.StubServer;

/** The parallax wallpaper screen, reached from the parallax widget on the desktop. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ParallaxWallpaperActivity openFromWidget() throws Exception {
        StubServer.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A long click on screen 0 opens the workspace's list popup; its item at index 2 adds the
        // parallax widget, which find then locates in the workspace.
        assertTrue(launcher.mWorkspace.getScreenWithId(0).performLongClick());
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        find(launcher.mWorkspace, ParallaxWallpaperDisplayWidgetView.class).performClick();
        // The widget's click starts the wallpaper activity through the application, so its intent
        // is read from the app's started activities.
        return show(shadowOf(app).getNextStartedActivity());
    }

    private ParallaxWallpaperActivity show(Intent intent) throws Exception {
        ParallaxWallpaperActivity activity = Robolectric.buildActivity(ParallaxWallpaperActivity.class, intent).setup().get();
        loaded();
        return activity;
    }

    private static void loaded() throws Exception {
        drainTaskRunner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The grid of page 0 (parallax) or 1 (mine). */
    private static WallpaperRecyclerView grid(ParallaxWallpaperActivity activity, int page) {
        // Keeps only WallpaperFragment pages in fragment-manager order; the page index assumes
        // that order is parallax first, then mine.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperFragment) pages.add(f);
        }
        return pages.get(page).getView().findViewById(R.id.wallpaper_grid);
    }

    private static String rows(WallpaperRecyclerView grid) {
        StringBuilder sb = new StringBuilder();
        for (WallpaperRows.WallpaperRow row : grid.rows.getRows()) {
            // Labels a row by its item's name, by "top" plus its item count for a TOP_LIKE row, or
            // else by its type number, so "top3" is a top-liked row holding three wallpapers.
            sb.append(row.item != null ? row.item.getName() : row.type == WallpaperRows.TOP_LIKE ? "top" + row.items.size() : "" + row.type).append(' ');
        }
        return sb.toString().trim();
    }

    private static View tile(WallpaperRecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only attached children are searched, so a row scrolled out of view is not found and
            // tile returns null.
            WallpaperRows.WallpaperRow row = grid.rows.getRows().get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            // Rows without an item match by their type number, not by the "top" label rows uses,
            // which is why the view-all lookup below passes "4".
            if (row.item != null ? row.item.getName().equals(name) : String.valueOf(row.type).equals(name)) return grid.getChildAt(i);
        }
        return null;
    }

    @Test
    public void parallaxScreenFromTheWidgetFillsBothTabsAndATileOpensThePreview() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ParallaxWallpaperActivity activity = openFromWidget();
        WallpaperRecyclerView parallax = grid(activity, 0), mine = grid(activity, 1);
        assertEquals("top3 lake forest dune night", rows(parallax));
        assertEquals("1 32 16", rows(mine));
        // The prime badge marks the prime wallpaper for a user who is not prime.
        assertEquals(View.VISIBLE, tile(parallax, "dune").findViewById(R.id.prime_icon).getVisibility());
        assertEquals(View.INVISIBLE, tile(parallax, "lake").findViewById(R.id.prime_icon).getVisibility());

        tile(parallax, "forest").performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The tile starts the preview through the application context, so the intent is read from
        // the app, not the activity.
        assertEquals(new ComponentName(app, PreviewActivity.class), intent.getComponent());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("forest", ((TextView) preview.findViewById(R.id.wallpaper_name)).getText().toString());

        // The tabs and the pages move together.
        BottomTabView tabs = activity.findViewById(R.id.bottom_tab_view);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // The tabs update after the pager settles, hence the looper advance before checking which
        // tab image is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tabs.getChildAt(0).findViewById(R.id.tab_image).isSelected());
        assertFalse(tabs.getChildAt(1).findViewById(R.id.tab_image).isSelected());

        // Sort: hide the parallax category, then show it again.
        activity.findViewById(R.id.sort).performClick();
        // The sort menu is a PopupWindow, taken as the latest one the application has shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.hide_parallax).performClick();
        assertFalse(popup.isShowing());
        // Hiding the parallax category leaves only "lake", dropping the top row and the other
        // three wallpapers; showing it again restores the full string.
        assertEquals("lake", rows(parallax));
        activity.findViewById(R.id.sort).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.show_parallax).performClick();
        assertEquals("top3 lake forest dune night", rows(parallax));

        // The rating prompt answers its broadcast.
        app.sendBroadcast(new Intent("action_show_rate_dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionGatesTheCatalogueAndTheCreationTools() throws Exception {
        // Without storage permission, started with no intent: a dialog shows at once and the
        // parallax grid stays empty.
        ParallaxWallpaperActivity activity = show(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WallpaperRecyclerView parallax = grid(activity, 0), mine = grid(activity, 1);
        assertEquals("", rows(parallax));
        tile(mine, "1").performClick();
        // The tool tile asks for permission with request code 100001; Robolectric records the
        // system's permission request as a started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(100001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        loaded();
        assertEquals("top3 lake forest dune night", rows(parallax));

        // Clears the intents recorded so far, so each getNextStartedActivity below returns the one
        // the tool tile just started.
        shadowOf(app).clearNextStartedActivities();
        Class<?>[] tools = {EditActivity.class, PicMotionActivity.class, CustomVideoSelectorActivity.class};
        String[] types = {"1", "32", "16"};
        // Tiles of types 1, 32 and 16 open the edit, picture motion and video selector screens, in
        // that order.
        for (int i = 0; i < 3; i++) {
            tile(mine, types[i]).performClick();
            assertEquals(new ComponentName(app, tools[i]), shadowOf(app).getNextStartedActivity().getComponent());
        }
        // The recommended-photo tile opens the photo wallpaper app's store page when the app is missing.
        WallpaperRows.WallpaperRow photo = new WallpaperRows.WallpaperRow();
        photo.type = WallpaperRows.RECOMMENDED_PHOTO;
        // The recommended-photo row is added by hand; notifyDataSetChanged plus idling binds it as
        // a child so tile can find it by its type, 64.
        mine.rows.getRows().add(photo);
        mine.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        tile(mine, "64").performClick();
        assertEquals("market://details?id=photowall.live.wallpaper", shadowOf(app).getNextStartedActivity().getDataString());

        // A picked video becomes the live wallpaper.
        CustomVideoSelectorActivity video = Robolectric.buildActivity(CustomVideoSelectorActivity.class).setup().get();
        // The video selector starts its picker for a result during setup; the picked path list is
        // fed back as its result.
        Intent pick = shadowOf(video).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/clip.mp4");
        shadowOf(video).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS, paths));
        String name = WallpaperPrefs.getWallpaperName(app);
        // Picking a video stores live wallpaper type 2 and the file path under the current
        // wallpaper name, then finishes the selector.
        assertEquals(2, WallpaperPrefs.getPrefs(app).getInt("pref_live_wallpaper_type", 0));
        assertEquals("/sdcard/clip.mp4", WallpaperPrefs.getEffectFilePaths(app, name));
        assertTrue(video.isFinishing());
    }

    @Test
    public void likesStickAcrossARestartAndFillMine() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ParallaxWallpaperActivity activity = openFromWidget();
        View forest = tile(grid(activity, 0), "forest");
        forest.findViewById(R.id.like_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("forest added to Mine", ShadowToast.getTextOfLatestToast());
        // Favourites persist as a string in WallpaperPrefs; a quoted "forest" inside it shows the
        // wallpaper is stored.
        assertTrue(WallpaperPrefs.getPrefs(app).getString("pref_favorite_wallpaper_data", "").contains("\"forest\""));
        assertEquals("1 32 16 forest", rows(grid(activity, 1)));

        // A second activity reads the stored like: the like control starts selected with a count
        // of 4, and unliking drops it to 3 and removes the wallpaper from the prefs and the Mine
        // grid.
        ParallaxWallpaperActivity again = show(null);
        forest = tile(grid(again, 0), "forest");
        assertTrue(forest.findViewById(R.id.like_container).isSelected());
        assertEquals("4", ((TextView) forest.findViewById(R.id.likes_number)).getText().toString());
        forest.findViewById(R.id.like_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) tile(grid(again, 0), "forest").findViewById(R.id.likes_number)).getText().toString());
        assertFalse(WallpaperPrefs.getPrefs(app).getString("pref_favorite_wallpaper_data", "").contains("\"forest\""));
        assertEquals("1 32 16", rows(grid(again, 1)));
    }

    @Test
    public void viewAllListsTheTopLikedWallpapers() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ParallaxWallpaperActivity activity = openFromWidget();
        // The row labelled "4" is the top-liked row; its view-all button starts a list titled "Top
        // liked".
        tile(grid(activity, 0), "4").findViewById(R.id.view_all).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("Top liked", intent.getStringExtra("extra_title"));
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        // The list shows the top-liked wallpapers in the order night, dune, forest.
        assertEquals("night dune forest", rows(list.findViewById(R.id.wallpaper_grid)));
    }

    @Test
    public void preloadAsksForTheThumbnailsOfWallpaperRowsAt360x640() throws Exception {
        WallpaperRows rows = new WallpaperRows();
        // With DIY rows on, rows built without an activity put non-wallpaper rows ahead of the
        // single wallpaper.
        rows.setShowDiy(true);
        WallpaperItem item = new WallpaperItem("lake");
        item.setThumbUrl("http://127.0.0.1/lake.png");
        ArrayList<WallpaperItem> items = new ArrayList<>();
        items.add(item);
        rows.setWallpapers(items);
        rows.buildRows();
        WallpaperPreloadProvider provider = new WallpaperPreloadProvider(app, rows);
        // Position 0 holds no wallpaper and preloads nothing; position 2 is the wallpaper row and
        // yields the item list.
        assertTrue(provider.getPreloadItems(0).isEmpty());
        assertEquals(items, provider.getPreloadItems(2));
        RequestBuilder<?> builder = provider.getPreloadRequestBuilder(item);
        assertEquals(360, builder.getOverrideWidth());
        assertEquals(640, builder.getOverrideHeight());
        // The request's URL is kept in RequestBuilder's private model field, so reflection reads
        // it to check the thumbnail URL was used.
        java.lang.reflect.Field model = RequestBuilder.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://127.0.0.1/lake.png", model.get(builder));
    }
}
