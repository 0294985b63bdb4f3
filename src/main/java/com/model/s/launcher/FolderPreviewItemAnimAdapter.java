/*
 * Only the end event reaches the wrapped adapter; start and cancel are not forwarded to it.
 * Android animators also deliver onAnimationEnd after a cancel, so the flag is cleared and the
 * wrapped listener notified in that case too.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps provider.mAnimating true while the animation runs and forwards the end event to the
 * wrapped listener.
 */
final class FolderPreviewItemAnimAdapter extends AnimatorListenerAdapter {
    final AnimatorListenerAdapter adapter;
    final FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider;

    FolderPreviewItemAnimAdapter(FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider provider, AnimatorListenerAdapter adapter) {
        this.provider = provider;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        adapter.onAnimationEnd(animation);
        // The flag is cleared only after the wrapped listener returns, so mAnimating still reads
        // true inside that callback.
        provider.mAnimating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        provider.mAnimating = true;
    }
}
