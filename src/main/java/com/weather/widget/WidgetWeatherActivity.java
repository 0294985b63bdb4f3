/*
 * Lets the user type a city and asks WeatherTask for it. On an answer that names a city, it stores
 * the raw answer and a WeatherInfo parsed from it in widget_weather_preference, then closes. Its
 * static helpers read and write that file for other code: the place under weather_info, the raw
 * answer under weather_result, a timestamp under update_time and the unit under unit. One static
 * listener, where the last one set wins, is told of each newly chosen place. The flow is search,
 * then WeatherTask, then onWeatherResult or onWeatherError on the UI thread.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather location screen and the weather preferences: a city is looked up with the weather
 * service and kept with its answer in the preferences file widget_weather_preference, where the
 * widgets read them; the unit preference ("C" or "F") sets how they show temperatures.
 */
public class WidgetWeatherActivity extends AppCompatActivity implements WeatherTask.WeatherListener {
    public interface WeatherUpdateListener {
        void onWeatherUpdated(WeatherParser.WeatherInfo info);
    }

    /**
     * Static and shared by all instances. Each setWeatherUpdateListener call replaces the previous
     * listener, and passing null clears it.
     */
    private static WeatherUpdateListener sListener;
    private EditText cityInput;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as a widget
        // view.
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openWeather(Context context) {
        start(context);
    }

    /** The view told when a new place is chosen. */
    public static void setWeatherUpdateListener(WeatherUpdateListener listener) {
        sListener = listener;
    }

    public static void updateView(ToolboxWeatherView view) {
        setWeatherUpdateListener(view);
    }

    public static void updateClockView(LiuDigtalClock clock) {
        setWeatherUpdateListener(clock.getWeatherView());
    }

    public static SharedPreferences getWeatherPreferences(Context context) {
        return context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
    }

    public static WeatherParser.WeatherInfo loadWeatherInfo(SharedPreferences prefs, WeatherParser.WeatherInfo fallback) {
        // A missing key gives a null string, which makes parseWeatherInfo return fallback.
        return parseWeatherInfo(prefs.getString("weather_info", null), fallback);
    }

    /** The place kept as JSON (or the place an answer of the weather service names), or fallback. */
    public static WeatherParser.WeatherInfo parseWeatherInfo(String json, WeatherParser.WeatherInfo fallback) {
        try {
            // city is the only required key: getString throws when it is missing, and the whole
            // parse returns fallback. Every other key has a default; for example, no "code" gives
            // iconCode -1 and no "icon" gives iconRes 0.
            JSONObject object = new JSONObject(json);
            WeatherParser.WeatherInfo info = new WeatherParser.WeatherInfo();
            info.city = object.getString("city");
            info.temperature = object.optString("text", null);
            info.iconRes = object.optInt("icon");
            info.iconCode = object.optInt("code", -1);
            info.labelRes = object.optInt("label");
            info.maxTemperature = object.optString("high", null);
            info.minTemperature = object.optString("low", null);
            info.sunriseTime = object.optString("sunrise", null);
            info.sunsetTime = object.optString("sunset", null);
            return info;
        } catch (JSONException | NullPointerException e) {
            return fallback;
        }
    }

    /** The last answer of the weather service, or null. */
    public static String loadWeatherCache(Context context) {
        return getWeatherPreferences(context).getString("weather_result", null);
    }

    public static JSONObject loadWeather(Context context) {
        try {
            // Returns null when nothing is cached or the cached text is not a JSON object.
            return new JSONObject(loadWeatherCache(context));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String toWeatherString(JSONObject weather) {
        return weather == null ? null : weather.toString();
    }

    public static long getUpdateTime(SharedPreferences prefs) {
        return prefs.getLong("update_time", 0);
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        // Each saver calls apply itself, so callers need not apply the editor afterwards.
        editor.putLong("update_time", time).apply();
    }

    public static void saveWeatherInfo(WeatherParser.WeatherInfo info, SharedPreferences.Editor editor) {
        editor.putString("weather_info", info.toJson()).apply();
    }

    public static void saveWeatherResult(String json, SharedPreferences.Editor editor) {
        editor.putString("weather_result", json).apply();
    }

    /** A °F temperature in whole °C. */
    public static String toCelsius(String fahrenheit) {
        // Computes (F - 32) * 5 / 9 rounded to the nearest whole number. For example, "50" gives
        // 10, and "33" gives 0.555…, which rounds to 1. The input has to parse as a float, or
        // parseFloat throws.
        return String.valueOf(Math.round((Float.parseFloat(fahrenheit) - 32) * 5 / 9));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        SharedPreferences prefs = getWeatherPreferences(this);
        // With no stored place this is null, and the heading shows the set-location prompt
        // instead.
        WeatherParser.WeatherInfo info = loadWeatherInfo(prefs, null);
        ((TextView) findViewById(R.id.weather_city_current)).setText(
                info == null ? getString(R.string.weather_set_location) : info.getCity());
        cityInput = findViewById(R.id.weather_city_input);
        CheckBox celsius = findViewById(R.id.weather_unit_celsius);
        // Any stored unit other than "C", including none, leaves the box unchecked. Each change
        // writes "C" or "F" at once.
        celsius.setChecked("C".equals(prefs.getString("unit", "")));
        celsius.setOnCheckedChangeListener((button, checked) -> prefs.edit().putString("unit", checked ? "C" : "F").apply());
        findViewById(R.id.weather_city_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Blank or whitespace-only input starts no request.
        if (TextUtils.isEmpty(cityInput.getText().toString().trim())) {
            return;
        }
        WeatherParser.WeatherInfo place = new WeatherParser.WeatherInfo();
        // The raw text is stored here; getQuery trims it and lower-cases it with Locale.ROOT, so "
        // Paris " is sent as "paris".
        place.city = cityInput.getText().toString();
        WeatherTask task = new WeatherTask();
        task.setListener(this);
        // 102 goes into the request path as the provider segment.
        task.setProvider(102);
        task.execute(WeatherParser.getQuery(place));
    }

    /** Keeps the answer and the place it names (no weather applied to it yet), tells the listener and closes. */
    @Override
    public void onWeatherResult(int code, String json) {
        // The answer itself is parsed as a place, so it has to carry a "city" key. An answer
        // without one is reported as not found, and nothing is saved.
        WeatherParser.WeatherInfo place = parseWeatherInfo(json, null);
        if (place == null) {
            onWeatherError(null);
            return;
        }
        SharedPreferences.Editor editor = getWeatherPreferences(this).edit();
        // The raw answer and the place are both stored before the listener is told, so a listener
        // reading the preferences already finds them.
        saveWeatherResult(json, editor);
        saveWeatherInfo(place, editor);
        if (sListener != null) {
            sListener.onWeatherUpdated(place);
        }
        finish();
    }

    @Override
    public void onWeatherError(Exception e) {
        // The same message is used for network errors, non-200 answers and answers with no city. e
        // is ignored and may be null.
        Toast.makeText(this, R.string.weather_city_not_found, Toast.LENGTH_SHORT).show();
    }
}
