/*
 * Starts the launcher's state animation later, but only if it is still the set captured here.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;

final class StartStateAnimationRunnable
implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    StartStateAnimationRunnable(Launcher launcher, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
    }

    @Override
    public final void run() {
        // If mStateAnimation was replaced since then, the stale set is left unstarted.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // Both may be null, which passes the check above.
        if (this.launcher.mStateAnimation != null) {
            this.launcher.mStateAnimation.start();
        }
    }
}
