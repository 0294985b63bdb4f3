/*
 * Ends the drawer-closing animation: the drawer is hidden, both views get their transition-end
 * call, the caller's callback runs, and the launcher's state animation is cleared.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DrawerCloseEndListener
extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Runnable onCompleteRunnable;
    final View toView;
    final AppsCustomizeTabHost fromView;
    DrawerCloseEndListener(Launcher launcher, AppsCustomizeTabHost fromView, Workspace toView, Runnable onCompleteRunnable) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fromView.setVisibility(View.GONE);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        // Closing passes true as the last argument, where the open listeners pass false.
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        Launcher.clearStateAnimation(this.launcher);
        // Scrolls the pages back to the current page's offset, the page index times the width.
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
