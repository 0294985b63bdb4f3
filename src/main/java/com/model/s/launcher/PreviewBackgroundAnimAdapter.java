/*
 * Runs optional callbacks at an animation's start and end, skipping either one when it is null.
 * Because Android animators call onAnimationEnd after a cancel as well, the end runnable also runs
 * when the animation is cancelled.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PreviewBackgroundAnimAdapter extends AnimatorListenerAdapter {
    final Runnable endRunnable;
    final Runnable startRunnable;

    PreviewBackgroundAnimAdapter(Runnable startRunnable, Runnable endRunnable) {
        this.startRunnable = startRunnable;
        this.endRunnable = endRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (endRunnable != null) {
            endRunnable.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (startRunnable != null) {
            startRunnable.run();
        }
    }
}
