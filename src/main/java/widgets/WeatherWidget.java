/*
 * Each update reads the saved weather cache, parses both the place and the weather from that one
 * string, and passes them to the weather card's describe, so this card formats units and missing
 * data the same way that card does.
 */
package widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

/** The sidebar's weather: the place and temperature of the kept weather answer. */
public class WeatherWidget extends LinearLayout {
    private final TextView text;

    public WeatherWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.sidebar_widget_bg);
        addView(SuggestWidget.header(context, R.string.sidebar_weather));
        text = WeatherOs14Widget.line(context);
        addView(text);
    }

    public void update() {
        String cache = WidgetWeatherActivity.loadWeatherCache(getContext());
        WeatherParser.WeatherInfo info = WidgetWeatherActivity.parseWeatherInfo(cache, null);
        // If parsing yields no data, describe shows the unknown-weather text rather than failing.
        text.setText(WeatherOs14Widget.describe(getContext(), WeatherParser.parse(info, cache), info));
    }
}
