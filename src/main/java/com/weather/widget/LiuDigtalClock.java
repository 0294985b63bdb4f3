package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/** The digital clock widget; the smallest form ToolbarActionClickListener needs (the weather issue owns it). */
public class LiuDigtalClock extends TextClock {
    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
