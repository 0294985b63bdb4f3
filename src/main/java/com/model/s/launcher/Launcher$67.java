package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$67
extends AnimatorListenerAdapter {
    final Launcher this$0;
    final View val$fromView;
    final View val$toView;
    Launcher$67(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.this$0 = launcher;
        this.val$fromView = workspace;
        this.val$toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Ends the transition on the workspace first, then the drawer host, both with animated
        // true and the third flag false.
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$fromView, true, false);
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$toView, true, false);
    }
}
