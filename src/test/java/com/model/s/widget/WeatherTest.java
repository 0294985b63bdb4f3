/*
 * Checks the clock widget's weather panel, the location screen, the toolbox weather view and the
 * OS14 card against a local stub server started once for the class. Background fetches answer on
 * the main looper, so every wait goes through waitFor, which alternates looper time with real
 * sleeps. A location chosen on the screen is kept in the weather preferences. The next widget, the
 * toolbox view and the card all read it back, each showing the unit picked last.
 */
package com.model.s.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.toolboxlib.ToolboxActivity;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;
import widgets.WeatherOs14Widget;

/** The clock widget's weather, the location screen, the toolbox weather and the OS14 card over the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance, and JUnit makes one instance per test, so each test gets a fresh
     * host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test so every fetch has a server to reach.
        StubServer.start();
    }

    /** Runs the main looper until done holds (background work answers on it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds. Each round advances the main looper 10 ms and sleeps 5 ms of
        // real time so worker threads can post their answers, which caps a wait at about 5 s of
        // looper time and 2.5 s of sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private LiuDigtalClock clock() {
        // Inflated without a parent and then set as the content view, so the widget is attached to
        // a window before the test touches it.
        LiuDigtalClock clock = (LiuDigtalClock) LayoutInflater.from(host).inflate(R.layout.digital_clock_widget, null);
        host.setContentView(clock);
        return clock;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the location screen the last click started and looks the city up there. */
    private WidgetWeatherActivity chooseCity(String city, boolean celsius) {
        // Takes the intent that the last click started and checks that it names the location
        // screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), next.getComponent().getClassName());
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, next).setup().get();
        ((CheckBox) screen.findViewById(R.id.weather_unit_celsius)).setChecked(celsius);
        ((EditText) screen.findViewById(R.id.weather_city_input)).setText(city);
        // Starts the search and returns at once; callers then wait for the screen to finish or for
        // a toast.
        screen.findViewById(R.id.weather_city_search).performClick();
        return screen;
    }

    @Test
    public void theClockWidgetAsksForAPlaceThenRefreshesItsWeatherFromTheService() throws Exception {
        SamsungWeatherClockView weather = clock().getWeatherView();
        assertEquals("Set a location", text(weather, R.id.weather_city));
        assertEquals("Not updated yet", text(weather, R.id.weather_update_times));

        weather.findViewById(R.id.weather_update).performClick();
        // The trailing space in "London " is trimmed before the city is shown.
        WidgetWeatherActivity screen = chooseCity("London ", true);
        waitFor(screen::isFinishing);
        assertEquals("London", text(weather, R.id.weather_city));

        weather.findViewById(R.id.weather_update).performClick();
        // The spinner runs from the tap until the temperature arrives. The same answer also sets
        // the update time and the cloudy icon.
        assertTrue(weather.refreshAnimator.isRunning());
        waitFor(() -> text(weather, R.id.weather_temperature).equals("15°C"));
        assertFalse(weather.refreshAnimator.isRunning());
        assertTrue(text(weather, R.id.weather_update_times).startsWith("Updated "));
        ImageView icon = weather.findViewById(R.id.weather_iv);
        assertEquals(R.drawable.weather_cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap while refreshing leaves one spinner, which the answer stops.
        weather.findViewById(R.id.weather_update).performClick();
        // Holds on to the first spinner. A second tap leaves that one stopped, and only the newer
        // spinner keeps running until the answer arrives.
        Animator first = weather.refreshAnimator;
        weather.findViewById(R.id.weather_update).performClick();
        assertFalse(first.isRunning());
        waitFor(() -> !weather.refreshAnimator.isRunning());

        // The next widget shows what was kept.
        assertEquals("15°C", text(clock().getWeatherView(), R.id.weather_temperature));
    }

    @Test
    public void anUnknownCityIsRefusedAndAFailedRefreshStopsTheSpinner() throws Exception {
        SamsungWeatherClockView weather = clock().getWeatherView();
        // Tapping the icon opens the location screen, as the update button does.
        weather.findViewById(R.id.weather_iv).performClick();
        WidgetWeatherActivity screen = chooseCity("Atlantis", false);
        waitFor(() -> "No weather for this city".equals(ShadowToast.getTextOfLatestToast()));
        // A refused city leaves the screen open and the widget's city unset.
        assertFalse(screen.isFinishing());
        assertEquals("Set a location", text(weather, R.id.weather_city));

        // Stores a location holding only the unknown city straight into preferences, so the next
        // refresh asks the server for it and fails. The spinner must still stop, and the update
        // time stays unset.
        WidgetWeatherActivity.saveWeatherInfo(WidgetWeatherActivity.parseWeatherInfo("{\"city\":\"Atlantis\"}", null),
                WidgetWeatherActivity.getWeatherPreferences(app).edit());
        weather.findViewById(R.id.weather_update).performClick();
        waitFor(() -> !weather.refreshAnimator.isRunning());
        assertEquals("Not updated yet", text(weather, R.id.weather_update_times));
    }

    @Test
    public void theToolboxAndTheOs14CardShowTheCachedWeatherAndTheClockOpensItsScreens() throws Exception {
        LiuDigtalClock clock = clock();
        clock.findViewById(R.id.clock_time).performClick();
        // The time opens the alarm list, and the date opens the location screen.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
        clock.findViewById(R.id.clock_date).performClick();
        // The lowercase city is chosen in Fahrenheit and shown capitalized.
        waitFor(chooseCity("london", false)::isFinishing);
        assertEquals("London", text(clock.getWeatherView(), R.id.weather_city));

        // The toolbox's content root holds its views as children, and the weather view is the last
        // of them.
        ViewGroup tools = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(ToolboxActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        ToolboxWeatherView toolboxWeather = (ToolboxWeatherView) tools.getChildAt(tools.getChildCount() - 1);
        // 15 °C in Fahrenheit is 15 × 9 / 5 + 32 = 59.
        waitFor(() -> text(toolboxWeather, R.id.weather_toolbox_text).equals("London 59°F"));
        toolboxWeather.performClick();
        // Choosing again in Celsius from the toolbox view makes it show the Celsius reading.
        waitFor(chooseCity("london", true)::isFinishing);
        waitFor(() -> text(toolboxWeather, R.id.weather_toolbox_text).equals("London 15°C"));

        WeatherOs14Widget card = new WeatherOs14Widget(host);
        host.setContentView(card);
        // The card's first child group holds the temperature as its second text.
        waitFor(() -> ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(1)).getText().toString().contains("15°"));
    }
}
