package com.model.s.widget;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;

/** Parses a weather answer off the UI thread and applies it to the clock's weather block. */
class BaseWallpaper implements Runnable {
    private final SamsungWeatherClockView view;
    private final String json;

    BaseWallpaper(SamsungWeatherClockView view, String json) {
        this.view = view;
        this.json = json;
    }

    @Override
    public void run() {
        WeatherData data = WeatherParser.parse(view.weatherInfo, json);
        if (data != null) {
            SamsungWeatherClockView.applyWeather(view, data, view.weatherInfo, 0L);
        } else {
            view.onWeatherError(null);
        }
    }
}
