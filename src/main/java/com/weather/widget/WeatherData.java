package com.weather.widget;

import com.model.s10.launcher.R;

/** The weather of one place as the weather service answers it: temperatures in °F. */
public class WeatherData {
    public static class Condition {
        public String temperature;
        public String iconCode;
    }

    /**
     * The kind of each condition code 0-48 (48: not available): S storm, R rain, N snow, F fog,
     * W wind, C cloud, K clear, U unknown.
     */
    private static final String KINDS = "SSSSSNRNRRRRRNNNNRRFFFFWWWCCCCCKKKKRKSSSRNNNCSNSU";
    private static final int[] KIND_ICONS = {R.drawable.weather_storm, R.drawable.weather_rain,
            R.drawable.weather_snow, R.drawable.weather_fog, R.drawable.weather_wind, R.drawable.weather_cloudy,
            R.drawable.weather_clear, R.drawable.weather_unknow};
    private static final int[] KIND_LABELS = {R.string.weather_storm, R.string.weather_rain,
            R.string.weather_snow, R.string.weather_fog, R.string.weather_wind, R.string.weather_cloudy,
            R.string.weather_clear, R.string.weather_unknown};

    final Condition current = new Condition();
    public String maxTemperature;
    public String minTemperature;
    String sunriseTime;
    String sunsetTime;

    public Condition getCurrentCondition() {
        return current;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    /** The icon of each condition code 0-48. */
    public static int[] getIcons() {
        return byCode(KIND_ICONS);
    }

    /** The label of each condition code 0-48. */
    public static int[] getLabels() {
        return byCode(KIND_LABELS);
    }

    private static int[] byCode(int[] byKind) {
        int[] values = new int[KINDS.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = byKind["SRNFWCKU".indexOf(KINDS.charAt(i))];
        }
        return values;
    }
}
