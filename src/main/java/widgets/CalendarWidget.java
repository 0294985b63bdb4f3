/*
 * Shows today's date under a calendar header on the sidebar background, reusing the header and
 * body-line factories of the other sidebar cards.
 */
package widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.Date;

/** The sidebar's calendar: today's date. */
public class CalendarWidget extends LinearLayout {
    private final TextView text;

    public CalendarWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.sidebar_widget_bg);
        addView(SuggestWidget.header(context, R.string.sidebar_calendar));
        text = WeatherOs14Widget.line(context);
        addView(text);
    }

    public void update() {
        // The date is read once per call in the locale's long format, so the text only changes
        // when update runs again.
        text.setText(DateFormat.getLongDateFormat(getContext()).format(new Date()));
    }
}
