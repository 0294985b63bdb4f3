/*
 * Covers the sidebar in the launcher's sliding menu: its widget order and content, the inset
 * spacer, the search bar's colour and sliding, the search page it opens, and the editor that
 * reorders and hides entries. openSidebar opens it through the menu key and the home menu dialog,
 * checks that a progress bar shows while loading, then drains the task runner and runs the looper
 * so the list builds. widgetTypes reads the list's child classes back in order. Weather data and
 * the list config are seeded in preferences before the launcher is built. The static needsRebuild
 * flag set by the editor is cleared when the sidebar's window visibility changes.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static com.model.s.launcher.HomeTestSupport.find;
import static com.model.s.launcher.HomeTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.slidingmenu.custom.SidebarClockWidget;
import com.model.s.slidingmenu.custom.SidebarEditActivity;
import com.model.s.slidingmenu.custom.SidebarTaboolaNews;
import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import widgets.CalendarWidget;
import widgets.OsColor4x2Widget;
import widgets.SuggestWidget;
import widgets.WeatherOs14Widget;
import widgets.WeatherWidget;

/** The sidebar in the launcher's side menu, its search bar and its editor. */
@RunWith(RobolectricTestRunner.class)
public class SidebarWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher and opens the sidebar from the home menu; returns the loaded sidebar. */
    private static SidebarLayoutCustom openSidebar(Launcher launcher) throws Exception {
        // Only a key-up is sent; it opens the home menu, whose Sidebar entry is tapped next.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        tapInDialog("Sidebar");
        SidebarLayoutCustom sidebar = find(launcher.getSlidingMenu(), SidebarLayoutCustom.class);
        // A progress bar must be present right after opening, while the list is still loading.
        assertTrue(find(sidebar, ProgressBar.class) != null);
        drainTaskRunner();
        // 600 ms of looper time lets the posted build finish; tests idle further for steps timed
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return sidebar;
    }

    /**
     * Collects exact runtime classes, so a subclass would not equal the expected class in List.of
     * comparisons.
     */
    private static List<Class<?>> widgetTypes(SidebarLayoutCustom sidebar) {
        ViewGroup list = sidebar.findViewById(R.id.list_widget);
        List<Class<?>> types = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            types.add(list.getChildAt(i).getClass());
        }
        return types;
    }

    @Test
    public void sidebarLoadsItsWidgetsInConfigOrderSlidesInAndRecolours() throws Exception {
        // The cached weather names Oslo with temperature 7, which the card shows as Oslo 7°.
        app.getSharedPreferences("widget_weather_preference", 0).edit()
                .putString("weather_result", "{\"city\":\"Oslo\",\"temperature\":\"7\"}").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A 48-pixel bottom system inset is dispatched before the sidebar opens; the spacer takes
        // that height later.
        launcher.mDragLayer.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build());
        SidebarLayoutCustom sidebar = openSidebar(launcher);
        // Once loaded, the progress bar is gone and the scroll view's parent is visible.
        assertNull(find(sidebar, ProgressBar.class));
        assertEquals(View.VISIBLE, ((View) sidebar.findViewById(R.id.scroll_view).getParent()).getVisibility());
        // The news card, added from a post, goes before the bottom spacer.
        assertEquals(List.of(SidebarClockWidget.class, SuggestWidget.class, WeatherWidget.class, CalendarWidget.class,
                OsColor4x2Widget.class, SidebarTaboolaNews.class, View.class), widgetTypes(sidebar));
        assertEquals("Oslo 7°", ((TextView) ((ViewGroup) sidebar.findViewById(R.id.weather_content)).getChildAt(1)).getText().toString());

        // The spacer takes the bottom inset 2 s after the build.
        ViewGroup list = sidebar.findViewById(R.id.list_widget);
        // Two seconds after the build, the spacer (the seventh child, index 6) has height 48.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(48, list.getChildAt(6).getLayoutParams().height);

        // The search text turns dark over a light blur.
        View searchBar = sidebar.findViewById(androidx.appcompat.R.id.search_bar);
        ((BlurDrawable) searchBar.getBackground()).onColorModeChange.refresh(true);
        // After the light-mode refresh the search text is opaque black, 0xFF000000.
        assertEquals(0xFF000000, ((TextView) sidebar.findViewById(R.id.ic_search)).getCurrentTextColor());

        // Sliding moves the search bar and the suggestion, weather and news cards, not the others.
        sidebar.setContentTranslationX(-40f);
        assertEquals(-40f, searchBar.getTranslationX(), 0f);
        // Index 1 is the suggestion card and 5 the news card; index 3, the calendar, stays at 0.
        assertEquals(-40f, list.getChildAt(1).getTranslationX(), 0f);
        assertEquals(-40f, list.getChildAt(5).getTranslationX(), 0f);
        assertEquals(0f, list.getChildAt(3).getTranslationX(), 0f);
    }

    @Test
    public void weatherCardIsBoundFromTheCacheOffTheUiThreadInTheChosenUnit() throws Exception {
        // Celsius chosen on the weather screen; the cache holds °F.
        app.getSharedPreferences("widget_weather_preference", 0).edit().putString("unit", "C")
                .putString("weather_result", "{\"city\":\"Oslo\",\"temperature\":\"50\"}").commit();
        // The config names the OS14 weather card plus an unknown entry; the unknown one yields no
        // widget, leaving the card and the spacer.
        prefs.PreferenceStore.getInstance(app).putString("sidebar_pref_name", "sidebar_list_cfg", "weather_os14;bogus");
        SidebarLayoutCustom sidebar = openSidebar(Robolectric.buildActivity(Launcher.class).setup().get());
        // A second drain runs the cache read queued off the UI thread.
        drainTaskRunner();
        WeatherOs14Widget card = sidebar.findViewById(R.id.weather_content);
        assertEquals(List.of(WeatherOs14Widget.class, View.class), widgetTypes(sidebar));
        assertTrue(find(card, TextView.class) != null);
        // The cached 50 °F is shown in Celsius: (50 − 32) × 5 / 9 = 10, giving Oslo 10°.
        assertEquals("Oslo 10°", ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void searchBarOpensTheSearchPageWithTheRecentApps() throws Exception {
        for (String name : new String[] {"Alpha", "Beta"}) {
            HomeTestSupport.installApp("com.example." + name.toLowerCase(), name);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SidebarLayoutCustom sidebar = openSidebar(launcher);
        // sCommonAppsCN is a shared static list, locked while its contents are replaced so that
        // Alpha is the only recent app.
        synchronized (LauncherModel.sCommonAppsCN) {
            LauncherModel.sCommonAppsCN.clear();
            LauncherModel.sCommonAppsCN.add(new ComponentName("com.example.alpha", "com.example.alpha.Main"));
        }
        sidebar.findViewById(androidx.appcompat.R.id.search_bar).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SearchActivity.class), started.getComponent());

        // The page lists the recent apps until a name is typed, then the apps whose name holds it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ListView results = search.findViewById(R.id.search_list);
        // With no text typed, the first row is the recent app Alpha.
        assertEquals("Alpha", results.getAdapter().getItem(0).toString());
        ((EditText) search.findViewById(R.id.search_edit)).setText("ET");
        // Matching ignores case: "ET" is found in Beta but not in Alpha, so one row remains.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Beta", results.getAdapter().getItem(0).toString());
        results.performItemClick(null, 0, 0);
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // The search action sends the typed text as a web search query.
        search.findViewById(R.id.search_action).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("ET", web.getStringExtra(SearchManager.QUERY));
        search.findViewById(R.id.search_back).performClick();
        assertTrue(search.isFinishing());
    }

    /** Long-presses the row and drags it down a little past the next one, as a finger would. */
    private static void drag(View list, View row) {
        // Each event carries the current uptime; holding the down for one second lets the list
        // treat it as a long press before the moves.
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Twelve steps of a tenth of the row height move the finger 1.2 rows down; a 100-pixel
        // row, for example, ends 120 pixels below its centre, past the next row's centre.
        for (int i = 1; i <= 12; i++) {
            t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * i / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The up event reuses the last move's time and lands at the same 1.2-row offset.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void editorReordersAndHidesEntriesAndTheSidebarRebuilds() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SidebarLayoutCustom sidebar = openSidebar(launcher);
        sidebar.findViewById(R.id.sidebar_setting).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SidebarEditActivity.class), started.getComponent());
        // isDark is read with a default of true, so false shows the extra was sent as false.
        assertFalse(started.getBooleanExtra("isDark", true));

        SidebarEditActivity editor = Robolectric.buildActivity(SidebarEditActivity.class, started).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = editor.findViewById(R.id.sidebar_edit_list);
        // The list is measured and laid out by hand at 480 × 800 so rows have positions for the
        // drag and the lookups by adapter position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Row 1 (suggested apps) goes below row 2 (weather); row 5 (news) is unticked.
        drag(rows, rows.findViewHolderForAdapterPosition(1).itemView);
        // Laid out again so rows reflect the new order before position 5 is looked up.
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The stored config lists the kept entries in their new order, without the unticked one.
        assertEquals("text_clock;weather;recent;calendar;clock", prefs.PreferenceStore.getInstance(app)
                .getString(R.string.sidebar_list_cfg, "sidebar_pref_name", "sidebar_list_cfg"));
        assertTrue(SidebarLayoutCustom.needsRebuild);

        // A GONE window visibility makes the sidebar rebuild from the new config and clear the
        // flag.
        sidebar.dispatchWindowVisibilityChanged(View.GONE);
        assertFalse(SidebarLayoutCustom.needsRebuild);
        // The rebuilt list follows the new order and has no news card.
        assertEquals(List.of(SidebarClockWidget.class, WeatherWidget.class, SuggestWidget.class, CalendarWidget.class,
                OsColor4x2Widget.class, View.class), widgetTypes(sidebar));
    }
}
