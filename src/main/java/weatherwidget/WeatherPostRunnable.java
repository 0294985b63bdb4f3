package weatherwidget;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;

import widgets.WeatherOs14Widget;

/** Binds parsed weather onto the OS14 weather widget (posted to its UI thread). */
public final class WeatherPostRunnable implements Runnable {
    private final WeatherOs14Widget view;
    private final WeatherData data;
    private final WeatherParser.WeatherInfo info;

    public WeatherPostRunnable(WeatherOs14Widget view, WeatherData data, WeatherParser.WeatherInfo info) {
        this.view = view;
        this.data = data;
        this.info = info;
    }

    @Override
    public void run() {
        view.bindWeather(data, info);
    }
}
