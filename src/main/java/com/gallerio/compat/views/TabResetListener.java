/*
 * Clears BottomTabView.currentAnimator when its set ends or is canceled, so the next selection
 * finds null and has nothing to cancel.
 */
package com.gallerio.compat.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TabResetListener extends AnimatorListenerAdapter {
    final BottomTabView tabView;

    TabResetListener(BottomTabView view) {
        super();
        tabView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        tabView.currentAnimator = null;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        tabView.currentAnimator = null;
    }
}
