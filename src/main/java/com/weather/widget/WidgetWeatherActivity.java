package com.weather.widget;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The weather screen; the smallest form ToolbarActionClickListener needs (the weather issue owns it). */
public class WidgetWeatherActivity extends AppCompatActivity {
    public static void openWeather(Context context) {
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows the clock again once the weather screen is open. */
    public static void updateClockView(LiuDigtalClock clock) {
        clock.invalidate();
    }
}
