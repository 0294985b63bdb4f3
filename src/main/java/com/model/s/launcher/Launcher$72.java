package com.model.s.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$72
implements ValueAnimator.AnimatorUpdateListener {
    final View val$fromView;
    final Launcher this$0;
    final View val$toView;
    Launcher$72(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.this$0 = launcher;
        this.val$fromView = workspace;
        this.val$toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A null animator is treated as an error and throws instead of being skipped.
        if (valueAnimator == null) {
            throw new RuntimeException("animation is null");
        }
        // The animated value must be a Float. The same fraction goes to both views on every frame.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        Launcher._access$4400(this.this$0, this.val$fromView, f);
        Launcher._access$4400(this.this$0, this.val$toView, f);
    }
}
