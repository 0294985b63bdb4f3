package com.weather.widget;

/** The weather of one place: its current conditions. */
public class WeatherData {
    public static class Condition {
        public String temperature;
        public String iconCode;
    }

    final Condition current = new Condition();

    public Condition getCurrentCondition() {
        return current;
    }
}
