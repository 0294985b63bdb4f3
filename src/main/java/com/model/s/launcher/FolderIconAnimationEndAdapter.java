/*
 * Runs the given callback when an animation ends; a null runnable makes it do nothing, and Android
 * also calls onAnimationEnd after a cancel.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconAnimationEndAdapter extends AnimatorListenerAdapter {
    final Runnable onCompleteRunnable;

    FolderIconAnimationEndAdapter(Runnable onCompleteRunnable) {
        this.onCompleteRunnable = onCompleteRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }
}
