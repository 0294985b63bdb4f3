package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The weather screen; the smallest form ToolbarActionClickListener needs (the weather issue owns it). */
public class WidgetWeatherActivity extends AppCompatActivity {
    public static void openWeather(Context context) {
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows the clock again once the weather screen is open. */
    public static void updateClockView(LiuDigtalClock clock) {
        clock.invalidate();
    }

    /** The last weather answer kept for the widgets (JSON), or null. */
    public static String loadWeatherCache(Context context) {
        return context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE).getString("weather_cache", null);
    }

    /** The place of a kept weather answer (its city), or fallback when there is none. */
    public static WeatherParser.WeatherInfo parseWeatherInfo(String json, WeatherParser.WeatherInfo fallback) {
        if (TextUtils.isEmpty(json)) {
            return fallback;
        }
        try {
            WeatherParser.WeatherInfo info = new WeatherParser.WeatherInfo();
            info.city = new JSONObject(json).optString("city");
            return info;
        } catch (JSONException e) {
            return fallback;
        }
    }
}
