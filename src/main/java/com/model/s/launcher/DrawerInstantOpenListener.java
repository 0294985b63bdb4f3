/*
 * Listener for opening the drawer: at start the drawer is reset to no translation, shown and
 * raised above its siblings; at end both views get their transition-end call with the given
 * animated flag and the search bar is hidden.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DrawerInstantOpenListener
extends AnimatorListenerAdapter {
    final boolean animated;
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    DrawerInstantOpenListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, Workspace workspace, boolean animated) {
        super();
        this.launcher = launcher;
        this.toView = appsCustomizeTabHost;
        this.fromView = workspace;
        this.animated = animated;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        // The search bar may be absent, so the hide is guarded.
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        System.currentTimeMillis();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        System.currentTimeMillis();
        // Clearing both translations undoes any offset left on the drawer before it becomes
        // visible.
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        this.toView.setVisibility(View.VISIBLE);
        this.toView.bringToFront();
    }
}
