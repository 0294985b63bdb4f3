package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.view.View;

/** Smallest version, with only what ShortcutClickListener calls (the weather issue writes the view). */
public class ToolboxWeatherView extends View {
    public ToolboxWeatherView(Context context) {
        super(context);
    }
}
