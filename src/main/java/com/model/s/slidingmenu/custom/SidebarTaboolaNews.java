package com.model.s.slidingmenu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * The sidebar's news card. Its stories come from the sponsored-news SDK, which this build has not:
 * the card shows that there is no news.
 */
public class SidebarTaboolaNews extends LinearLayout {
    private final TextView text;

    public SidebarTaboolaNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.sidebar_widget_bg);
        TextView header = new TextView(context);
        header.setText(R.string.sidebar_news);
        header.setTextColor(0xFFFFFFFF);
        addView(header);
        text = new TextView(context);
        text.setTextColor(0xB3FFFFFF);
        addView(text);
    }

    public void update() {
        text.setText(R.string.sidebar_news_none);
    }
}
