package com.weather.widget;

public class WeatherParser {
    public static class WeatherInfo {
    }
}
