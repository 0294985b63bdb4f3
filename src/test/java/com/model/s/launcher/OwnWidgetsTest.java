/*
 * Places each of the launcher's own widgets through the long-press menu of page 0. It checks what
 * each widget shows, where taps lead, and that it comes back after the launcher activity is built
 * again. pickFromAddMenu picks a menu row by index: rows 2 to 5 give the parallax wallpaper,
 * settings icon, search and clock widgets. The network-backed widgets use StubServer. Tests that
 * wait on them drain the task runner, then let the main looper run for a second so posted results
 * and animations land. The empty-catalogue test points the catalogue.url system property elsewhere
 * and restores it in finally.
 */
package com.model.s.launcher;

import static com.model.s.launcher.HomeTestSupport.drainTaskRunner;
import static com.model.s.launcher.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.model.s.widget.ParallaxWallpaperDisplayWidgetView;
import com.model.s.widget.SettingWidgetView;
import com.model.s.widget.WeatherTest;
import com.model.s.widget.search.SelectSearchStyleActivity;
import com.model.s10.launcher.R;
import com.tortadex.preview.PreviewActivity;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;

/** The launcher's own widgets, placed from the page's long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class OwnWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The long-click must be handled (true) for the popup to open, and the row is picked in the
     * latest list popup, so a failed open picks from a stale or missing one.
     */
    private static void pickFromAddMenu(Launcher launcher, int row) {
        assertTrue(launcher.mWorkspace.getScreenWithId(0).performLongClick());
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(row);
    }

    @Test
    public void parallaxWidgetShowsThreeCatalogueWallpapersAndOpensThem() throws Exception {
        // The stub server is started before the launcher so the widget's catalogue fetch reaches
        // it.
        StubServer.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        pickFromAddMenu(launcher, 2);
        ParallaxWallpaperDisplayWidgetView widget = find(launcher.mWorkspace, ParallaxWallpaperDisplayWidgetView.class);
        // The widget spans four cells across.
        assertEquals(4, ((LauncherAppWidgetInfo) widget.getTag()).spanX);
        drainTaskRunner();
        // One second of looper time lets the fetched list bind and the loading animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = widget.findViewById(R.id.parallax_display_rv);
        // Three wallpapers, and one indicator dot per item.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayout) widget.findViewById(R.id.page_indicator)).getChildCount());
        // The loading circles have wound down and stopped.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.more_view).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.more_view).getVisibility());

        // A tap on the first item opens the preview, while the last item and the widget body both
        // open the parallax wallpaper screen.
        list.getChildAt(0).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, PreviewActivity.class), preview.getComponent());
        list.getChildAt(2).performClick();
        assertEquals(new ComponentName(app, ParallaxWallpaperActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        widget.performClick();
        assertEquals(new ComponentName(app, ParallaxWallpaperActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        // Stored: after a restart it is bound again.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        // Idling lets the restored widget bind before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(again.mWorkspace, ParallaxWallpaperDisplayWidgetView.class) != null);
    }

    @Test
    public void parallaxWidgetWithAnEmptyCatalogueStaysEmpty() throws Exception {
        // The kept catalogue is empty and the server has none at its address.
        Files.write(new File(app.getCacheDir(), "wallpaper_catalogue_3.json").toPath(), "{\"wallpapers\": []}".getBytes());
        // The address returned by StubServer.start() gets none/ appended, so the catalogue URL
        // points at a path with nothing there.
        System.setProperty("catalogue.url", StubServer.start() + "none/");
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            pickFromAddMenu(launcher, 2);
            ParallaxWallpaperDisplayWidgetView widget = find(launcher.mWorkspace, ParallaxWallpaperDisplayWidgetView.class);
            drainTaskRunner();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Neither the cache nor the server supplies an item, so there are no rows and no
            // indicator dots.
            assertEquals(0, ((RecyclerView) widget.findViewById(R.id.parallax_display_rv)).getAdapter().getItemCount());
            assertEquals(0, ((LinearLayout) widget.findViewById(R.id.page_indicator)).getChildCount());
        } finally {
            // Restored in finally, so later tests see the plain server address even if an
            // assertion fails.
            System.setProperty("catalogue.url", StubServer.start());
        }
    }

    @Test
    public void settingsIconWidgetOpensTheLauncherSettings() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        pickFromAddMenu(launcher, 3);
        SettingWidgetView widget = find(launcher.mWorkspace, SettingWidgetView.class);
        // The settings icon takes a single cell.
        assertEquals(1, ((LauncherAppWidgetInfo) widget.getTag()).spanX);
        assertEquals("Settings", widget.bubbleView.getText().toString());
        widget.bubbleView.performClick();
        assertEquals(new ComponentName(app, LauncherSetting.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void eachSearchWidgetKeepsTheStyleChosenForItAfterARestart() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Each pass adds a search widget from row 4, which first asks for a style; the two style
        // ids are chosen in turn, one per widget.
        for (int style : new int[] {R.id.google_search_style, R.id.enhanced_search_style}) {
            pickFromAddMenu(launcher, 4);
            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, SelectSearchStyleActivity.class), ask.getComponent());
            SelectSearchStyleActivity select = Robolectric.buildActivity(SelectSearchStyleActivity.class, ask).setup().get();
            select.findViewById(style).performClick();
            assertTrue(select.isFinishing());
            // Idling lets the finished selection reach the launcher and place the widget.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The two widgets sit in column 0, rows 1 and 2, in the order they were added, and each
        // keeps its own style label after the rebuild.
        TextView google = (TextView) again.mWorkspace.getScreenWithId(0).getChildAtCell(0, 1);
        assertEquals("Google", google.getText().toString());
        assertEquals("Search apps", ((TextView) again.mWorkspace.getScreenWithId(0).getChildAtCell(0, 2)).getText().toString());
        google.performClick();
        assertEquals(new ComponentName(app, SearchActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void clockWidgetIsPlacedKeptOverARestartAndShowsTheWeatherOfAChosenPlace() throws Exception {
        StubServer.start();
        // The clock is placed from row 5 on one launcher but only looked for on a rebuilt one, so
        // it must have been stored.
        pickFromAddMenu(Robolectric.buildActivity(Launcher.class).setup().get(), 5);
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LiuDigtalClock clock = find(again.mWorkspace, LiuDigtalClock.class);
        // The clock is two cells tall.
        assertEquals(2, ((LauncherAppWidgetInfo) clock.getTag()).spanY);
        clock.findViewById(R.id.clock_date).performClick();
        // Tapping the date opens the weather screen, built here from the intent it started.
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText("London");
        screen.findViewById(R.id.weather_city_search).performClick();
        // The city search completes asynchronously, so the test polls until the screen finishes.
        WeatherTest.waitFor(screen::isFinishing);
        clock.getWeatherView().findViewById(R.id.weather_update).performClick();
        // The clock shows the new place only after its update button is pressed; the stub server's
        // answer appears as 59°F.
        WeatherTest.waitFor(() -> "59°F".equals(((TextView) clock.findViewById(R.id.weather_temperature)).getText().toString()));
        assertEquals("London", ((TextView) clock.findViewById(R.id.weather_city)).getText().toString());
    }
}
