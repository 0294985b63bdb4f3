package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The launcher's side menu: a panel over the home screen, hidden until shown; it slides in from the
 * left. Its content (the sidebar) is added as a child.
 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
        setBackgroundColor(0xE6202124);
        setClickable(true);
        setVisibility(GONE);
    }

    public void showMenu(boolean animate) {
        setVisibility(VISIBLE);
        if (animate) {
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            animate().translationX(0f);
        } else {
            setTranslationX(0f);
        }
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
