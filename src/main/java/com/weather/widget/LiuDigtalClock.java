package com.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.model.s.widget.SamsungWeatherClockView;
import com.model.s10.launcher.R;

import app.store.events.ToolbarActionClickListener;
import ui.launcher.clicks.LauncherClickListener;

/**
 * The digital clock widget (layout digital_clock_widget): a tap on the time opens the alarms, a tap
 * on the date opens the weather screen, and its weather block shows the kept weather.
 */
public class LiuDigtalClock extends LinearLayout {
    private SamsungWeatherClockView weatherView;

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.clock_time).setOnClickListener(new LauncherClickListener(this, 4));
        findViewById(R.id.clock_date).setOnClickListener(new ToolbarActionClickListener(this, 6));
        weatherView = findViewById(R.id.clock_weather);
        weatherView.applyTextColor(0xFFFFFFFF);
    }

    public SamsungWeatherClockView getWeatherView() {
        return weatherView;
    }

    /** Opens the clock app's alarms. */
    public static void handleClick(LiuDigtalClock clock) {
        try {
            clock.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no clock app
        }
    }
}
