package com.model.s.slidingmenu.custom;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

/** The sidebar's text clock: the time and date when the sidebar last refreshed. */
public class SidebarClockWidget extends TextView {
    public SidebarClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setTextSize(32);
    }

    public void update() {
        Date now = new Date();
        setText(DateFormat.getTimeFormat(getContext()).format(now) + "\n" + DateFormat.getLongDateFormat(getContext()).format(now));
    }
}
