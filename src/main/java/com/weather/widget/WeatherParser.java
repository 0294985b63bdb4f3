package com.weather.widget;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Reads the weather service's answers: one JSON object with city, temperature (°F), icon_code
 * (0-47, 3200 not available), high, low, sunrise and sunset.
 */
public class WeatherParser {
    /** The place the widgets show and what they last showed for it; kept as JSON in the weather preferences. */
    public static class WeatherInfo {
        String city;
        CharSequence temperature;
        int iconRes;
        int iconCode = -1;
        int labelRes;
        String maxTemperature;
        String minTemperature;
        String sunriseTime;
        String sunsetTime;

        public String getCity() {
            return city;
        }

        public CharSequence getTemperature() {
            return temperature;
        }

        public int getIconRes() {
            return iconRes;
        }

        /** The condition code, or -1 while no weather was applied to the place. */
        public int getIconCode() {
            return iconCode;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setIconCode(int iconCode) {
            this.iconCode = iconCode;
        }

        public void setLabelRes(int labelRes) {
            this.labelRes = labelRes;
        }

        public void setMaxTemperature(String maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public void setMinTemperature(String minTemperature) {
            this.minTemperature = minTemperature;
        }

        public void setSunriseTime(String sunriseTime) {
            this.sunriseTime = sunriseTime;
        }

        public void setSunsetTime(String sunsetTime) {
            this.sunsetTime = sunsetTime;
        }

        String toJson() {
            try {
                return new JSONObject().put("city", city).put("text", temperature).put("icon", iconRes)
                        .put("code", iconCode).put("label", labelRes).put("high", maxTemperature)
                        .put("low", minTemperature).put("sunrise", sunriseTime).put("sunset", sunsetTime).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the weather service is asked for the place: its city in lower case. */
    public static String getQuery(WeatherInfo info) {
        return info.getCity().trim().toLowerCase(Locale.ROOT);
    }

    /** The weather in an answer of the weather service, or null when there is none. */
    public static WeatherData parse(WeatherInfo info, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeatherData data = new WeatherData();
            data.current.temperature = object.optString("temperature", null);
            data.current.iconCode = object.optString("icon_code", null);
            data.maxTemperature = object.optString("high", null);
            data.minTemperature = object.optString("low", null);
            data.sunriseTime = object.optString("sunrise", null);
            data.sunsetTime = object.optString("sunset", null);
            return data;
        } catch (JSONException e) {
            return null;
        }
    }
}
