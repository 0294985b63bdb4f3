package com.model.s.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** A first-run tip laid over the home screen; a tap anywhere on it dismisses it. */
public class Cling extends FrameLayout {

    public Cling(Context context) {
        super(context);
        setBackgroundColor(0xB3000000);
        TextView text = new TextView(context);
        text.setText(R.string.cling_workspace);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(18);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Hides the tip and lets go of what it drew with. */
    void cleanup() {
        setVisibility(GONE);
        setBackground(null);
        removeAllViews();
    }
}
