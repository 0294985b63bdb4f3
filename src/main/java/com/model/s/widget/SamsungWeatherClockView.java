/*
 * A weather card showing city, temperature, condition icon and last-update time, all read from
 * saved weather preferences. refreshWeather checks connectivity and a saved location, then runs a
 * WeatherTask with this view as listener. onWeatherResult saves the raw advice and hands it to
 * BaseWallpaper via TaskRunner. applyWeather formats a WeatherData into the WeatherInfo, saves it
 * and posts a WeatherViewUpdater. refreshViews re-reads the saved info into the views. The refresh
 * button spins an icon while a task runs and onWeatherError stops it; tapping the icon or
 * temperature opens WidgetWeatherActivity, whose update callback refreshes the views.
 */
package com.model.s.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Helpers;
import com.android.billingclient.api.GeneralUtils;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WeatherParser.WeatherInfo;
import com.weather.widget.WeatherTask;
import com.weather.widget.WidgetWeatherActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import tasks.TaskRunner;

public class SamsungWeatherClockView extends ConstraintLayout implements
        WeatherTask.WeatherListener, WidgetWeatherActivity.WeatherUpdateListener {
    private TextView cityView, temperatureView, updateTimeView;
    private View updateButton;
    private ImageView weatherIcon, refreshIcon, locationIcon;
    private SharedPreferences prefs;
    /**
     * The task started by the latest refresh. An earlier one is cancelled before a new one
     * replaces it.
     */
    WeatherTask weatherTask;
    ObjectAnimator refreshAnimator;
    /**
     * Reloaded from preferences by both refreshWeather and refreshViews.
     */
    WeatherInfo weatherInfo;

    public SamsungWeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when weatherInfo is null. An updateTime of 0 means "now".
     */
    static void applyWeather(SamsungWeatherClockView view,
                             WeatherData weatherData,
                             WeatherInfo weatherInfo,
                             long updateTime) {
        if (weatherInfo != null) {
            StringBuilder temperatureStrBuilder = new StringBuilder();
            // Only a stored unit of exactly "C" converts to Celsius. An empty or missing
            // preference falls through to Fahrenheit, which appends the raw temperature.
            if (TextUtils.equals(view.prefs.getString("unit", "")
                    , "C")) {
                if (weatherData.getCurrentCondition().temperature == null) {
                    return;
                }
                temperatureStrBuilder.append(WidgetWeatherActivity.toCelsius
                        (weatherData.getCurrentCondition().temperature));
                temperatureStrBuilder.append("°C");
            } else {
                temperatureStrBuilder.append(weatherData.getCurrentCondition().temperature);
                temperatureStrBuilder.append("°F");
            }
            int[] weatherIcons = WeatherData.getIcons();
            int[] weatherLabels = WeatherData.getLabels();
            // parseInt throws NumberFormatException for a non-numeric icon code.
            int code = Integer.parseInt(weatherData.getCurrentCondition().iconCode);
            // Codes above 48 share entry 48, for example 52 becomes 48 while 12 stays 12. So both
            // resource arrays need at least 49 entries. Negative codes are not clamped.
            int type = Math.min(48, code);
            if (updateTime == 0) {
                updateTime = Helpers.currentTimeMillis();
            }
            // One editor is shared by the update-time save and the weather-info save.
            SharedPreferences.Editor editor = view.prefs.edit();
            WidgetWeatherActivity.saveUpdateTime(updateTime, editor);
            weatherInfo.setTemperature(temperatureStrBuilder.toString());
            weatherInfo.setIconRes(weatherIcons[type]);
            weatherInfo.setIconCode(type);
            weatherInfo.setLabelRes(weatherLabels[type]);
            weatherInfo.setMaxTemperature(weatherData.maxTemperature);
            weatherInfo.setMinTemperature(weatherData.minTemperature);
            // Sunrise and sunset are replaced only when present, so earlier values survive a
            // response that lacks them.
            if (GeneralUtils.isNotEmpty(weatherData.getSunriseTime())) {
                weatherInfo.setSunriseTime(weatherData.getSunriseTime());
            }
            if (GeneralUtils.isNotEmpty(weatherData.getSunsetTime())) {
                weatherInfo.setSunsetTime(weatherData.getSunsetTime());
            }
            WidgetWeatherActivity.saveWeatherInfo(weatherInfo, editor);
            view.post(new WeatherViewUpdater(view));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cityView = findViewById(R.id.weather_city);
        temperatureView = findViewById(R.id.weather_temperature);
        updateTimeView = findViewById(R.id.weather_update_times);
        updateButton = findViewById(R.id.weather_update);
        weatherIcon = findViewById(R.id.weather_iv);
        refreshIcon = findViewById(R.id.weather_refresh);
        locationIcon = findViewById(R.id.weather_location_iv);
        // prefs must be set before refreshViews, which reads the update time from it.
        prefs = WidgetWeatherActivity.getWeatherPreferences(getContext());
        refreshViews();
        // The listener is registered before the activity starts, so onWeatherUpdated refreshes
        // this view afterwards.
        weatherIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WidgetWeatherActivity.setWeatherUpdateListener(SamsungWeatherClockView.this);
                        WidgetWeatherActivity.start(getContext());
                    }
                });
        temperatureView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WidgetWeatherActivity.setWeatherUpdateListener(SamsungWeatherClockView.this);
                        WidgetWeatherActivity.start(getContext());
                    }
                });
        updateButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner starts only when a task was actually launched. Both pivots
                        // use the width, which treats the icon as square. The rotation repeats
                        // until it is ended; a spinner of a task cancelled by this tap ends here.
                        if (refreshWeather(getContext())) {
                            if (refreshAnimator != null) {
                                refreshAnimator.end();
                            }
                            refreshIcon.setPivotX(refreshIcon.getWidth() / 2f);
                            refreshIcon.setPivotY(refreshIcon.getWidth() / 2f);
                            refreshAnimator =
                                    ObjectAnimator.ofFloat(refreshIcon, View.ROTATION, 0f, 360f);
                            refreshAnimator.setDuration(600).setRepeatCount(ValueAnimator.INFINITE);
                            refreshAnimator.start();
                        }
                    }
                });
    }

    /**
     * The result code is not read. The advice is saved first and then passed to BaseWallpaper
     * through TaskRunner.
     */
    @Override
    public void onWeatherResult(int code, String advice) {
        SharedPreferences.Editor editor = prefs.edit();
        WidgetWeatherActivity.saveWeatherResult(advice, editor);
        TaskRunner.execute(new BaseWallpaper(this, advice));
    }

    @Override
    public void onWeatherError(Exception e) {
        // The end call is posted so the animator is ended on the view's UI thread.
        if (refreshAnimator != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshAnimator.end();
                }
            });
        }
    }

    @Override
    public void onWeatherUpdated(WeatherInfo info) {
        refreshViews();

    }

    /**
     * Returns true only when a new WeatherTask was started. Offline it returns false. With no
     * saved weather info it opens WidgetWeatherActivity to set a location and also returns false,
     * so the spinner stays still.
     */
    public boolean refreshWeather(Context context) {
        weatherInfo =
                WidgetWeatherActivity.loadWeatherInfo(
                        context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE), null);
        ConnectivityManager cmgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }

        if (weatherInfo == null) {
            WidgetWeatherActivity.setWeatherUpdateListener(this);
            WidgetWeatherActivity.start(getContext());
            return false;
        }
        String languageCode = WeatherParser.getQuery(weatherInfo);
        // Passes true to cancel only when the previous task is not already cancelled.
        if (weatherTask != null) {
            weatherTask.cancel(!weatherTask.isCancelled());
        }
        weatherTask = new WeatherTask();
        weatherTask.setListener(this);
        weatherTask.setProvider(102);
        weatherTask.execute(languageCode);
        return true;
    }

    /**
     * Text and all three icons get the same colour.
     */
    public void applyTextColor(int textColor) {
        temperatureView.setTextColor(textColor);
        updateTimeView.setTextColor(textColor);
        cityView.setTextColor(textColor);
        refreshIcon.setColorFilter(textColor);
        weatherIcon.setColorFilter(textColor);
        locationIcon.setColorFilter(textColor);
    }

    /**
     * With no saved info, placeholders appear for the icon, city and update time. Otherwise the
     * temperature is always set, while the icon and time are updated only when the icon code is
     * non-negative.
     */
    public void refreshViews() {
        weatherInfo =
                WidgetWeatherActivity.loadWeatherInfo(
                        WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        if (weatherInfo != null) {
            if (weatherInfo.getIconCode() >= 0) {
                // A stored update time of 0 is shown as the current time.
                long lastUpdateTime = WidgetWeatherActivity.getUpdateTime(prefs);
                if (lastUpdateTime == 0) {
                    lastUpdateTime = Helpers.currentTimeMillis();
                }
                // If the icon resource cannot be set, the previous image stays.
                try {
                    weatherIcon.setImageResource(weatherInfo.getIconRes());
                } catch (Exception e) {
                }
                // Unpadded month, two-digit day and 24-hour time, shown after the
                // weather_update_time label.
                @SuppressLint("SimpleDateFormat") String updateTimesStr =
                        new SimpleDateFormat("M/dd HH:mm")
                                .format(new Date(lastUpdateTime));
                updateTimeView.setText(
                        getResources().getString(R.string.weather_update_time) + updateTimesStr);
            }
            temperatureView.setText(weatherInfo.getTemperature());
            // An empty city leaves the city text already shown.
            if (!TextUtils.isEmpty(weatherInfo.getCity())) {
                cityView.setText(weatherInfo.getCity());
            }
        } else {
            weatherIcon.setImageResource(R.drawable.weather_unknow);
            cityView.setText(R.string.weather_set_location);
            updateTimeView.setText(R.string.weather_last_update);
        }
    }
}
