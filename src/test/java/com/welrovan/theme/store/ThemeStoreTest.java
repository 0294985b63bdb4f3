/*
 * Robolectric tests that walk the theme store against a local catalogue server started once for
 * the class: browsing and downloading themes, the prime gate, search history, the wallpaper tab
 * and pager, the toolbox pickers and the launcher's home menu entries. Navigation is checked
 * through the intents the shadow application records; next() takes them off that queue in order,
 * and the test then starts the matching activity itself, as detail() does from the store list.
 * Waiting on downloads and lists uses waitFor from the preview tests, which advances the main
 * looper while background work finishes.
 */
package com.welrovan.theme.store;

import static com.welrovan.theme.store.ThemePreviewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.HomeTestSupport;
import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;
import com.taboola.android.utils.AppUtils;
import com.tortadex.views.DownloadProgressButton;
import com.welrovan.PrimeActivity;
import com.welrovan.theme.store.view.WallpaperFeedView;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;
import com.welrovan.toolboxlib.ToolboxActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import bean.FavoriteItem;
import bean.ThemeItem;
import server.StubServer;
import util.FavoriteHelper;
import util.LicenseState;

/** The store's screens over the stand-in catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Static because @BeforeClass needs it; the one server then answers every test in the
        // class.
        StubServer.start();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means a plain explicit intent for the class; setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private Intent next() {
        // Pops the oldest recorded started-activity intent, or null when none is left, so each
        // launch must be consumed once and in order.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the store (by its intent, or directly when null) and the details of the theme named. */
    private ThemeDetailActivity detail(Intent storeIntent, String name) throws Exception {
        KKStoreTabHostActivity store = start(KKStoreTabHostActivity.class, storeIntent);
        RecyclerView list = store.findViewById(R.id.theme_list);
        // The catalogue gives two themes; the wait covers their loading from the server.
        waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Matching by prefix lets a short name pick the item whose shown title only begins
            // with it.
            if (((TextView) list.getChildAt(i).findViewById(R.id.theme_name)).getText().toString().startsWith(name)) {
                list.getChildAt(i).performClick();
            }
        }
        // The click only records an intent; the detail activity is started here from it.
        return start(ThemeDetailActivity.class, next());
    }

    @Test
    public void aFreeThemeDownloadsFromItsDetailsAndOpensItsPreview() throws Exception {
        ThemeDetailActivity detail = detail(null, "Ocean");
        assertFalse(detail.isThemeInstalled());
        DownloadProgressButton apply = detail.getBinding().applyButton;
        apply.performClick();
        // State 1 while downloading, 0 once finished with progress at 100.
        assertEquals(1, apply.getState());
        waitFor(() -> apply.getState() == 0);
        assertEquals(100, apply.getProgress());
        // The last mask on disk shows the whole theme was written.
        assertTrue(new File(AppUtils.themesDir, "Ocean/masks/2.png").exists());
        Intent preview = next();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the theme marked as downloaded.
        assertTrue(((ThemeItem) preview.getSerializableExtra("theme_data")).getDownloaded());
        // Installed now: the button opens the preview straight away.
        apply.performClick();
        assertEquals(ThemePreviewActivity.class.getName(), next().getComponent().getClassName());
        // Liking another theme of the list.
        RecyclerView others = detail.getBinding().themeList;
        // The details list only the other theme; liking it stores the like under its id, golden,
        // and raises its shown count to 31.
        waitFor(() -> others.getChildCount() == 1);
        others.getChildAt(0).findViewById(R.id.like_icon).performClick();
        assertTrue(FavoriteHelper.isLiked(app, "golden"));
        assertEquals("31", ((TextView) others.getChildAt(0).findViewById(R.id.like_text)).getText().toString());
    }

    @Test
    public void aDownloadThatFailsPartWayLeavesTheThemeNotInstalled() throws Exception {
        // The server holds Ocean's wallpaper and masks/1.png but no masks/3.png.
        ThemeItem ocean = ThemeItem.parseThemes("{\"themes\": [{\"id\": \"ocean\", \"name\": \"Ocean\","
                + " \"files\": [\"wallpaper.jpg\", \"masks/3.png\", \"masks/1.png\"]}]}").get(0);
        Intent intent = new Intent(app, ThemeDetailActivity.class).putExtra("theme_item", ocean);
        DownloadProgressButton apply = start(ThemeDetailActivity.class, intent).getBinding().applyButton;
        apply.performClick();
        assertEquals(1, apply.getState());
        waitFor(() -> apply.getState() == 0);
        // No preview intent is recorded when the download fails.
        assertNull(next());
        // Opened again, it offers the download, not the preview.
        ThemeDetailActivity again = start(ThemeDetailActivity.class, intent);
        // A fresh detail activity offers the download text again, so the theme was not recorded as
        // installed.
        assertEquals(app.getString(R.string.theme_download), again.getBinding().applyButton.getText().toString());
    }

    @Test
    public void aPrimeThemeOpensThePrimeScreenWhichAnswersUnpaid() throws Exception {
        ThemeDetailActivity detail = detail(null, "Golden");
        detail.getBinding().applyButton.performClick();
        Intent prime = next();
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        // Without prime, apply opens the prime screen by its action, the button stays idle at 0
        // and nothing of Golden is written.
        assertEquals(0, detail.getBinding().applyButton.getState());
        assertFalse(new File(AppUtils.themesDir, "Golden").exists());

        PrimeActivity screen = Robolectric.buildActivity(PrimeActivity.class, prime).setup().get();
        screen.findViewById(R.id.prime_buy).performClick();
        // Buying answers with the not-paid toast and the user stays non-prime.
        assertEquals(app.getString(R.string.prime_not_paid), ShadowToast.getTextOfLatestToast());
        assertFalse(KKStoreTabHostActivity.isPrimeUser(app));

        // primeEnabled is static, so it is reset in finally to keep it out of later tests; while
        // it is set, the same click starts the download, state 1.
        LicenseState.primeEnabled = true;
        try {
            detail.getBinding().applyButton.performClick();
            assertEquals(1, detail.getBinding().applyButton.getState());
        } finally {
            LicenseState.primeEnabled = false;
        }
    }

    @Test
    public void searchFindsThemesAndKeepsTheQueryAsAHistoryWord() throws Exception {
        ThemeSearchMainActivity search = start(ThemeSearchMainActivity.class,
                new Intent(app, ThemeSearchMainActivity.class).putExtra("kind", "theme"));
        search.binding.editText.setText("OCE");
        // The upper-case query OCE still finds Ocean; the search action is fired as the keyboard
        // would fire it.
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.binding.resultLayout.getVisibility() == View.VISIBLE && search.binding.resultList.getChildCount() == 1);
        search.binding.resultList.getChildAt(0).performClick();
        assertEquals("Ocean", ((ThemeItem) next().getSerializableExtra("theme_item")).getName());
        search.binding.clearButton.performClick();
        // Clearing empties the field and brings the history back.
        assertEquals("", search.binding.editText.getText().toString());
        assertEquals(View.VISIBLE, search.binding.historyLayout.getVisibility());
        search.binding.backButton.performClick();
        assertTrue(search.isFinishing());

        ThemeSearchMainActivity again = start(ThemeSearchMainActivity.class,
                new Intent(app, ThemeSearchMainActivity.class).putExtra("kind", "theme"));
        // A fresh search screen lists OCE first in its history, so the query outlived the first
        // activity; tapping it fills the field.
        again.binding.historyLayout.getChildAt(0).performClick();
        assertEquals("OCE", again.binding.editText.getText().toString());
    }

    @Test
    public void wallpaperTabLikesOpensCategoriesThemesAndSearch() throws Exception {
        KKStoreTabHostActivity store = start(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra("tab", "WALLPAPER"));
        WallpaperFeedView feed = store.findViewById(R.id.wallpaper_feed);
        ViewGroup categories = store.findViewById(R.id.categories);
        ViewGroup themes = store.findViewById(R.id.theme_feed);
        // The wallpaper tab loads three wallpapers, two categories and three theme cells from the
        // server.
        waitFor(() -> feed.getChildCount() == 3 && categories.getChildCount() == 2 && themes.getChildCount() == 3);

        feed.getChildAt(0).findViewById(R.id.like_icon).performClick();
        // Liking raises the shown count to 4 and stores sky; a second click takes the like back.
        assertEquals("4", ((TextView) feed.getChildAt(0).findViewById(R.id.like_text)).getText().toString());
        assertTrue(FavoriteHelper.isLiked(app, "sky"));
        feed.getChildAt(0).findViewById(R.id.like_icon).performClick();
        assertFalse(FavoriteHelper.isLiked(app, "sky"));

        themes.getChildAt(0).performClick();
        assertEquals("Ocean", ((ThemeItem) next().getSerializableExtra("theme_item")).getName());
        // The third theme cell opens the store on its THEME tab, and the search button opens
        // search for the wallpaper kind.
        themes.getChildAt(2).performClick();
        assertEquals("THEME", next().getStringExtra("tab"));
        store.findViewById(R.id.search_button).performClick();
        assertEquals("wallpaper", next().getStringExtra("kind"));

        categories.getChildAt(1).performClick();
        // The second category opens its own screen, started here from the recorded intent.
        WallpaperEachCategoryActivity desert = start(WallpaperEachCategoryActivity.class, next());
        ViewGroup root = (ViewGroup) ((ViewGroup) desert.findViewById(android.R.id.content)).getChildAt(0);
        // The screen's root holds a view that closes it first and its feed second; the feed shows
        // one wallpaper.
        WallpaperFeedView desertFeed = (WallpaperFeedView) root.getChildAt(1);
        waitFor(() -> desertFeed.getChildCount() == 1);
        root.getChildAt(0).performClick();
        assertTrue(desert.isFinishing());
    }

    @Test
    public void theWallpaperPagerShowsDownloadProgressAndSetsTheWallpaper() throws Exception {
        ArrayList<FavoriteItem> items = FavoriteItem.parseWallpapers(
                "{\"wallpapers\": [{\"id\": \"forest\", \"url\": \"store/wallpapers/forest.jpg\"}]}");
        Intent intent = new Intent(app, WallpaperDetailPagerActivity.class).putExtra("wallpaper_items", items);
        WallpaperDetailPagerActivity pager = start(WallpaperDetailPagerActivity.class, intent);
        // The pager's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pager.findViewById(R.id.pager)).getChildAt(0);
        waitFor(() -> pages.getChildCount() == 1
                && ((WallpaperPreviewItemView) pages.getChildAt(0)).getBinding().progressBar.getVisibility() == View.GONE);
        WallpaperPreviewItemView page = (WallpaperPreviewItemView) pages.getChildAt(0);
        assertEquals(100, page.getBinding().progressBar.getProgress());
        assertNotNull(page.getBinding().image.getDrawable());

        DownloadProgressButton apply = pager.findViewById(R.id.apply_button);
        apply.performClick();
        // Apply runs through the same button states and then sets the system wallpaper.
        waitFor(() -> apply.getState() == 0);
        assertEquals(100, apply.getProgress());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void toolboxPickersReturnTheChosenThemeOrWallpaper() throws Exception {
        ToolboxActivity toolbox = start(ToolboxActivity.class, null);
        ViewGroup root = (ViewGroup) ((ViewGroup) toolbox.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup themes = (ViewGroup) root.getChildAt(0);
        ViewGroup wallpapers = (ViewGroup) root.getChildAt(1);
        // The toolbox root holds the theme picker then the wallpaper picker, three cells each.
        waitFor(() -> themes.getChildCount() == 3 && wallpapers.getChildCount() == 3);
        themes.getChildAt(1).performClick();
        // Choosing Golden sets RESULT_OK with the theme and finishes the toolbox.
        assertEquals(Activity.RESULT_OK, shadowOf(toolbox).getResultCode());
        assertEquals("Golden", ((ThemeItem) shadowOf(toolbox).getResultIntent().getSerializableExtra("theme_item")).getName());
        assertTrue(toolbox.isFinishing());
        themes.getChildAt(2).performClick();
        // The activity still takes clicks after finishing; the third theme cell replaces the
        // result with one that has no theme_item.
        assertNull(shadowOf(toolbox).getResultIntent().getSerializableExtra("theme_item"));
        wallpapers.getChildAt(2).performClick();
        // The third wallpaper cell returns Dunes as wallpaper_item.
        assertEquals("Dunes", ((FavoriteItem) shadowOf(toolbox).getResultIntent().getSerializableExtra("wallpaper_item")).getName());
    }

    private Launcher homeMenu(String row) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A menu key-up opens the home menu dialog, whose row is then tapped by its text.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        HomeTestSupport.tapInDialog(row);
        return launcher;
    }

    @Test
    public void theHomeMenuOpensTheStoreWhereAThemeIsDownloadedAndApplied() throws Exception {
        homeMenu("Theme store");
        // The store is opened from the intent the menu row recorded.
        ThemeDetailActivity detail = detail(next(), "Ocean");
        detail.getBinding().applyButton.performClick();
        waitFor(() -> detail.getBinding().applyButton.getState() == 0);
        ThemePreviewActivity preview = start(ThemePreviewActivity.class, next());
        // The preview is started from the detail's recorded intent, and applying it must set the
        // system wallpaper.
        preview.binding.applyButton.performClick();
        waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void theHomeMenuToolboxChoiceOpensInTheStore() throws Exception {
        Launcher launcher = homeMenu("Toolbox");
        // The toolbox is asked for a result, so its intent comes from the for-result queue.
        Intent ask = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ToolboxActivity toolbox = start(ToolboxActivity.class, ask);
        ViewGroup themes = (ViewGroup) ((ViewGroup) ((ViewGroup) toolbox.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        waitFor(() -> themes.getChildCount() == 3);
        themes.getChildAt(1).performClick();
        // The toolbox's result is handed back to the launcher, which opens the chosen theme's
        // details.
        shadowOf(launcher).receiveResult(ask, shadowOf(toolbox).getResultCode(), shadowOf(toolbox).getResultIntent());
        ThemeDetailActivity detail = start(ThemeDetailActivity.class, next());
        assertEquals("Golden", detail.getThemeItem().getName());

        // An OK result whose theme_item is null opens the store on its THEME tab instead.
        shadowOf(launcher).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("theme_item", (ThemeItem) null));
        assertEquals("THEME", next().getStringExtra("tab"));
        FavoriteItem dunes = FavoriteItem.parseWallpapers("{\"wallpapers\": [{\"id\": \"dunes\"}]}").get(0);
        // A wallpaper_item result opens the wallpaper pager.
        shadowOf(launcher).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("wallpaper_item", dunes));
        assertEquals(WallpaperDetailPagerActivity.class.getName(), next().getComponent().getClassName());
    }
}
