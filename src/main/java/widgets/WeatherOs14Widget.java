package widgets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import tasks.TaskRunner;
import ui.toolbox.clicks.DeferredWeatherTask;

/**
 * The OS14-style weather card; once shown it binds the kept weather of the kept place from the cache
 * (smallest form for the weather issue: the sidebar issue owns the card).
 */
public class WeatherOs14Widget extends FrameLayout {
    private final TextView text;

    public WeatherOs14Widget(Context context) {
        super(context);
        text = new TextView(context);
        addView(text);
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

    /** "City 59°", or the no-weather text when nothing was parsed. */
    public void bindWeather(WeatherData data, WeatherParser.WeatherInfo info) {
        if (data == null || data.getCurrentCondition().temperature == null) {
            text.setText(R.string.weather_unknown);
        } else {
            text.setText((info == null ? "" : info.getCity() + " ") + data.getCurrentCondition().temperature + "°");
        }
    }
}
