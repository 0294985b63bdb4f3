package widgets;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;

/** The OS14-style weather card: bound with the parsed weather, or showing that there is none. */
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

    static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setTextColor(0xFFFFFFFF);
        line.setTextSize(20);
        return line;
    }

    /** "City 21°", or the no-weather text when nothing was parsed. */
    static String describe(Context context, WeatherData data, WeatherParser.WeatherInfo info) {
        if (data == null || data.getCurrentCondition().temperature == null) {
            return context.getString(R.string.sidebar_weather_none);
        }
        return (info == null ? "" : info.getCity() + " ") + data.getCurrentCondition().temperature + "°";
    }

    public void bindWeather(WeatherData data, WeatherParser.WeatherInfo info) {
        text.setText(describe(getContext(), data, info));
    }
}
