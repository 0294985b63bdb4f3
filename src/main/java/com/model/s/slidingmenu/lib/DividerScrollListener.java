package com.model.s.slidingmenu.lib;

import android.view.View;

import com.model.s.launcher.views.ObservableNestedScrollView;

/** Fades the divider under the search bar in as the list scrolls up to the threshold (px). */
final class DividerScrollListener implements ObservableNestedScrollView.ScrollViewListener {
    final float threshold;
    final View divider;

    DividerScrollListener(float threshold, View divider) {
        this.threshold = threshold;
        this.divider = divider;
    }

    @Override
    public final void onScrollChanged(ObservableNestedScrollView view, int x, int y, int oldX, int oldY) {
        divider.setAlpha(Math.min(1f, Math.max(0f, y / threshold)));
    }
}
