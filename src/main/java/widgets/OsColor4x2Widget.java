package widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.Date;

/** The coloured 4x2 clock: the time in large digits over the day's date. */
public class OsColor4x2Widget extends LinearLayout {
    private final TextView date;

    public OsColor4x2Widget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.sidebar_clock_bg);
        TextClock time = new TextClock(context);
        time.setTextColor(0xFFFFFFFF);
        time.setTextSize(40);
        addView(time);
        date = WeatherOs14Widget.line(context);
        addView(date);
    }

    /** Shows the date again (the day may have changed). */
    public void update() {
        date.setText(DateFormat.getMediumDateFormat(getContext()).format(new Date()));
    }

    public void refresh() {
        update();
    }
}
