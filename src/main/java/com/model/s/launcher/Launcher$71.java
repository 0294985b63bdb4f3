package com.model.s.launcher;

import android.animation.AnimatorSet;

final class Launcher$71
implements Runnable {
    final Launcher this$0;
    final AnimatorSet val$stateAnimation;
    Launcher$71(Launcher launcher, AnimatorSet animatorSet) {
        this.this$0 = launcher;
        this.val$stateAnimation = animatorSet;
    }

    @Override
    public final void run() {
        // Starts the animation only if it is still the current state animation; a replaced or
        // cleared one is ignored.
        if (this.this$0.mStateAnimation != this.val$stateAnimation) {
            return;
        }
        if (this.this$0.mStateAnimation != null) {
            this.this$0.mStateAnimation.start();
        }
    }
}
