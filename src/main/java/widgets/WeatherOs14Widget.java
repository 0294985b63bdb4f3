/*
 * Shows one line of weather text under a weather header. bindWeather sets that line from describe,
 * and WeatherPostRunnable calls bindWeather with parsed data; describe and the line factory are
 * shared with the other sidebar cards. When attached to a window the card reads the saved place
 * from the weather preferences and, if there is one, runs a DeferredWeatherTask for this card on
 * the TaskRunner.
 */
package widgets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import tasks.TaskRunner;
import ui.toolbox.clicks.DeferredWeatherTask;

/**
 * The OS14-style weather card: the sidebar binds it with the parsed weather; once shown it also binds
 * the kept weather of the kept place from the cache.
 */
public class WeatherOs14Widget extends FrameLayout {
    private final TextView text;

    public WeatherOs14Widget(Context context) {
        super(context);
        setBackgroundResource(R.drawable.sidebar_widget_bg);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(SuggestWidget.header(context, R.string.sidebar_weather));
        text = line(context);
        column.addView(text);
        addView(column);
    }

    /**
     * The white 20 sp body line shared by the calendar, clock and weather cards; setTextSize
     * without a unit uses sp.
     */
    static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setTextColor(0xFFFFFFFF);
        line.setTextSize(20);
        return line;
    }

    /** "City 59°" in the unit chosen on the weather screen, or the no-weather text when nothing was parsed. */
    static String describe(Context context, WeatherData data, WeatherParser.WeatherInfo info) {
        if (data == null || data.getCurrentCondition().temperature == null) {
            return context.getString(R.string.weather_unknown);
        }
        String temperature = data.getCurrentCondition().temperature;
        // Only the exact value C converts; a missing preference or any other value leaves the
        // temperature as stored.
        if ("C".equals(WidgetWeatherActivity.getWeatherPreferences(context).getString("unit", ""))) {
            temperature = WidgetWeatherActivity.toCelsius(temperature);
        }
        // Without info the city and its trailing space are left out, giving just the number and
        // the degree sign.
        return (info == null ? "" : info.getCity() + " ") + temperature + "°";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeatherParser.WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(
                WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        if (info != null) {
            TaskRunner.execute(new DeferredWeatherTask(this, info, 1));
        }
    }

    public void bindWeather(WeatherData data, WeatherParser.WeatherInfo info) {
        text.setText(describe(getContext(), data, info));
    }
}
