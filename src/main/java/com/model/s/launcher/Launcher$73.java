package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$73
extends AnimatorListenerAdapter {
    final boolean val$animated;
    final Launcher this$0;
    final View val$fromView;
    final AppsCustomizeTabHost val$toView;
    Launcher$73(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, Workspace workspace, boolean bl) {
        super();
        this.this$0 = launcher;
        this.val$toView = appsCustomizeTabHost;
        this.val$fromView = workspace;
        this.val$animated = bl;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both views get the captured animated flag, then the search bar is hidden if present.
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$fromView, this.val$animated, false);
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$toView, this.val$animated, false);
        if (this.this$0.mSearchDropTargetBar != null) {
            this.this$0.mSearchDropTargetBar.hideSearchBar();
        }
        System.currentTimeMillis();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        System.currentTimeMillis();
        // On start the drawer host loses any translation, becomes visible and is raised above its
        // siblings so it draws over the workspace.
        this.val$toView.setTranslationX(0.0f);
        this.val$toView.setTranslationY(0.0f);
        this.val$toView.setVisibility(0);
        this.val$toView.bringToFront();
    }
}
