package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$68
implements Runnable {
    final View val$fromView;
    final Launcher this$0;
    final AnimatorSet val$stateAnimation;
    final View val$toView;
    Launcher$68(Launcher launcher, AnimatorSet animatorSet, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.this$0 = launcher;
        this.val$stateAnimation = animatorSet;
        this.val$fromView = workspace;
        this.val$toView = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        // Returns if another state animation replaced this one before the post ran, so a stale
        // animation never starts.
        if (this.this$0.mStateAnimation != this.val$stateAnimation) {
            return;
        }
        // Both views hear of the transition start before focus moves and the animation starts.
        this.this$0.dispatchOnLauncherTransitionStart(this.val$fromView, true, false);
        this.this$0.dispatchOnLauncherTransitionStart(this.val$toView, true, false);
        this.val$toView.requestFocus();
        this.val$stateAnimation.start();
    }
}
