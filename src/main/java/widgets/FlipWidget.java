package widgets;

import android.content.Context;
import android.widget.ViewFlipper;

/** The OS14 sidebar's one widget for weather, date and clock: flips between them every few seconds. */
public class FlipWidget extends ViewFlipper {
    private final WeatherWidget weather;
    private final CalendarWidget calendar;
    private final OsColor4x2Widget clock;

    public FlipWidget(Context context) {
        super(context);
        weather = new WeatherWidget(context);
        calendar = new CalendarWidget(context);
        clock = new OsColor4x2Widget(context);
        addView(weather);
        addView(calendar);
        addView(clock);
        setFlipInterval(5000);
        setAutoStart(true);
    }

    public void update() {
        weather.update();
        calendar.update();
        clock.update();
    }
}
