package com.weather.widget;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.toolboxlib.views.ToolboxWeatherView;

/** Smallest version, with only what ShortcutClickListener calls (the weather issue writes the screen). */
public class WidgetWeatherActivity extends AppCompatActivity {
    public static void openWeather(Context context) {
    }

    public static void updateView(ToolboxWeatherView view) {
    }
}
