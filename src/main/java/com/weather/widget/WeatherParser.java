package com.weather.widget;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {
    public static class WeatherInfo {
        String city;

        public String getCity() {
            return city;
        }
    }

    /** The weather of a weather answer (JSON: temperature, icon_code), or null when there is none. */
    public static WeatherData parse(WeatherInfo info, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeatherData data = new WeatherData();
            data.current.temperature = object.optString("temperature", null);
            data.current.iconCode = object.optString("icon_code", null);
            return data;
        } catch (JSONException e) {
            return null;
        }
    }
}
