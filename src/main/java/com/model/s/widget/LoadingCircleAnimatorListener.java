/*
 * Passes each animated value of a ValueAnimator to a LoadingCircle as its degree, and cancels the
 * circle's own animator once the value is exactly zero.
 */
package com.model.s.widget;

import android.animation.ValueAnimator;

final class LoadingCircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingCircle circle;

    LoadingCircleAnimatorListener(LoadingCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float degree = (float) animator.getAnimatedValue();
        circle.setDegree(degree);
        if (degree == 0) {
            circle.animator.cancel();
        }
    }
}
