/*
 * Clock effect item: the no-argument form is the built-in catalogue entry, and the named form is a
 * plain item known by its name.
 */
package com.tortadex.bezierclock;

import com.tortadex.JalraRoItem;
import com.model.s10.launcher.R;

/**
 * A clock drawn with curves.
 */
public class BezierClockItem extends JalraRoItem {
    public BezierClockItem(String name) {
        super(name);
    }

    public BezierClockItem() {
        super(R.drawable.ic_bezier_clock, R.string.live_effect_bezier_clock, "bezier_clock");
    }
}
