package com.ironsource;

import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

import kotlin.jvm.internal.ValueHolder;

/**
 * The app's own Runnable (not the ad SDK's) whose kind picks the work: 1 binds parsed weather and
 * the place held in the ValueHolder onto the toolbox weather view.
 */
public final class qd implements Runnable {
    private final Object view;
    private final Object data;
    private final int kind;
    private final Object extra;

    public qd(Object view, Object data, int kind, Object extra) {
        this.view = view;
        this.data = data;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ToolboxWeatherView) view).bind((WeatherData) data, (WeatherParser.WeatherInfo) ((ValueHolder) extra).value);
                break;
            default:
                break;
        }
    }
}
