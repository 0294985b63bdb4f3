package com.model.s.widget;

/** Shows the weather just applied and stops the refresh spinner (on the UI thread). */
class WeatherViewUpdater implements Runnable {
    private final SamsungWeatherClockView view;

    WeatherViewUpdater(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshViews();
        if (view.refreshAnimator != null) {
            view.refreshAnimator.end();
        }
    }
}
