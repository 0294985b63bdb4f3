/*
 * Ends an animated drawer opening: sends transition-end to the workspace, then to the drawer, both
 * marked animated and with false as the last argument, as the open path uses.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DrawerOpenEndListener
extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;
    DrawerOpenEndListener(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.fromView = workspace;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
