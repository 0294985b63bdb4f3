/*
 * Shows a prompt to set a location until weather is bound. The constructor and each
 * onWeatherUpdated call run update, which reads the kept place. When both the place and the
 * weather cache exist, it starts a DeferredWeatherTask on TaskRunner. bind writes the city and
 * temperature into the single label.
 */
package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import kotlin.jvm.internal.ValueHolder;
import tasks.TaskRunner;
import ui.shortcut.clicks.ShortcutClickListener;
import ui.toolbox.clicks.DeferredWeatherTask;
import util.ViewUtils;

/** The toolbox's weather: the kept place and its cached weather; a tap opens the weather screen. */
public class ToolboxWeatherView extends FrameLayout implements WidgetWeatherActivity.WeatherUpdateListener {
    private final TextView text;

    public ToolboxWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The prompt stays when there is no place or no cache, because update then starts no task.
        text = ViewUtils.label(context, context.getString(R.string.weather_set_location));
        // The id lets the label be found by R.id.weather_toolbox_text.
        text.setId(R.id.weather_toolbox_text);
        addView(text);
        setOnClickListener(new ShortcutClickListener(this, 1));
        update();
    }

    /** Parses the cached weather for the kept place off the UI thread. */
    private void update() {
        // The holder carries the loaded place into the task.
        ValueHolder place = new ValueHolder();
        place.value = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        // Both checks must pass; if either the place or the cache is missing, the label is left
        // unchanged.
        if (place.value != null && WidgetWeatherActivity.loadWeatherCache(getContext()) != null) {
            TaskRunner.execute(new DeferredWeatherTask(this, place, 0));
        }
    }

    /** "City 15°C" or "City 59°F" after the unit preference. */
    public void bind(WeatherData data, WeatherParser.WeatherInfo info) {
        String temperature = data.getCurrentCondition().temperature;
        // A missing unit preference reads as "", which is not "C", so the raw value gets °F. With
        // unit "C", a temperature of "59" becomes toCelsius("59") followed by °C.
        if (temperature != null && "C".equals(WidgetWeatherActivity.getWeatherPreferences(getContext()).getString("unit", ""))) {
            temperature = WidgetWeatherActivity.toCelsius(temperature) + "°C";
        } else if (temperature != null) {
            temperature += "°F";
        }
        // A null temperature shows the city alone, with no trailing space.
        text.setText(info.getCity() + (temperature == null ? "" : " " + temperature));
    }

    @Override
    public void onWeatherUpdated(WeatherParser.WeatherInfo info) {
        // The info argument is not used; update reads the place again from preferences.
        update();
    }
}
