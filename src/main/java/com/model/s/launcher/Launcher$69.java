package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$69
extends AnimatorListenerAdapter {
    final Launcher this$0;
    final Runnable val$onCompleteRunnable;
    final View val$toView;
    final AppsCustomizeTabHost val$fromView;
    Launcher$69(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, Workspace workspace, Runnable runnable) {
        this.this$0 = launcher;
        this.val$fromView = appsCustomizeTabHost;
        this.val$toView = workspace;
        this.val$onCompleteRunnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The drawer host is hidden (GONE) first. Both views then get transition end with the
        // third flag true, unlike the opening path.
        this.val$fromView.setVisibility(8);
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$fromView, true, true);
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$toView, true, true);
        // The completion callback is optional and runs before the drawer's page scroll is updated.
        if (this.val$onCompleteRunnable != null) {
            this.val$onCompleteRunnable.run();
        }
        Launcher._access$4300(this.this$0);
        this.this$0.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
