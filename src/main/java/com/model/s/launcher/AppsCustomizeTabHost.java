/*
 * Holds the drawer's three parts, looked up by id once the layout is inflated. The fields stay
 * null until onFinishInflate runs, so they cannot be used from the constructor.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.model.s10.launcher.R;
import com.reveal.widget.RevealBackgroundView;

/** The all-apps drawer: a reveal background, the tab bar and the pages of apps. */
public class AppsCustomizeTabHost extends FrameLayout {
    RevealBackgroundView mRevealView;
    LinearLayout mTabContainer;
    AppsCustomizePagedView mContent;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRevealView = findViewById(R.id.reveal_background);
        mTabContainer = findViewById(R.id.apps_customize_tab_container);
        mContent = findViewById(R.id.apps_customize_pane_content);
    }
}
