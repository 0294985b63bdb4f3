/*
 * Starts a posted drawer-opening state animation: both views get transition-start, the drawer
 * takes focus, then the animation runs.
 */
package com.model.s.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class DrawerOpenStartRunnable
implements Runnable {
    final View fromView;
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View toView;
    DrawerOpenStartRunnable(Launcher launcher, AnimatorSet animatorSet, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.fromView = workspace;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        // If the launcher has since replaced or cleared its state animation, this one is stale and
        // is dropped instead of started.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, true, false);
        this.toView.requestFocus();
        this.stateAnimation.start();
    }
}
