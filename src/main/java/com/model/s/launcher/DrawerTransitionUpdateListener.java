/*
 * Feeds each frame of the drawer state animation to both views: the animated value goes unchanged
 * to Launcher.setTransitionProgress for the workspace and the drawer, which fade opposite ways
 * from it.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class DrawerTransitionUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final View fromView;
    final Launcher launcher;
    final View toView;
    DrawerTransitionUpdateListener(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.fromView = workspace;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
            throw new RuntimeException("animation is null");
        }
        // The animator comes from ValueAnimator.ofFloat in newStateAnimation, so this is a Float:
        // 0 to 1 opening, 1 to 0 closing.
        float progress = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        Launcher.setTransitionProgress(this.launcher, this.fromView, progress);
        Launcher.setTransitionProgress(this.launcher, this.toView, progress);
    }
}
