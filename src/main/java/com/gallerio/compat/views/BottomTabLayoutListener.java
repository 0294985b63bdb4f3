/*
 * After the tab bar's first layout, records its measured width, sets tabWidth to 40% of it and
 * pads both sides to center the tabs. For example, a 1000 px bar with 2 tabs gives 400 px tabs,
 * 800 px in all and 100 px padding per side; with 3 tabs (1200 px) the padding is 0.
 */
package com.gallerio.compat.views;

import android.view.ViewTreeObserver;

import com.model.s.launcher.Utilities;

final class BottomTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomTabView tabView;

    BottomTabLayoutListener(BottomTabView view) {
        tabView = view;
    }

    @Override
    public final void onGlobalLayout() {
        tabView.containerWidth = tabView.getMeasuredWidth();
        tabView.tabWidth = (int) (tabView.containerWidth * 0.40f);
        if (tabView.tabCount > 0) {
            int totalWidth = tabView.tabWidth * tabView.tabCount;
            if (totalWidth < tabView.containerWidth) {
                int dividerWidth = (tabView.containerWidth - totalWidth) / 2;
                tabView.setPadding(dividerWidth, tabView.getPaddingTop(), dividerWidth,
                        tabView.getPaddingBottom());
            } else {
                tabView.setPadding(0, tabView.getPaddingTop(),
                        0, tabView.getPaddingBottom());
            }
        }
        // The listener removes itself only when Utilities.ATLEAST_JB_MR1 is true; otherwise it
        // runs again on later layouts.
        if (Utilities.ATLEAST_JB_MR1) {
            tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
