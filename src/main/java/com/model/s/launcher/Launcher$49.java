package com.model.s.launcher;

import com.model.s.launcher.guide.HomePageGestureGuide;

final class Launcher$49
implements HomePageGestureGuide.OnCloseListener {
    final Launcher this$0;
    final Runnable val$runnable;
    final HomePageGestureGuide val$toolTip;

    Launcher$49(Launcher launcher, HomePageGestureGuide homePageGestureGuide, Runnable runnable) {
        this.this$0 = launcher;
        this.val$toolTip = homePageGestureGuide;
        this.val$runnable = runnable;
    }

    @Override
    public final void onClose() {
        // The guide is removed before the follow-up runs; with a null runnable, closing just
        // removes the guide.
        this.this$0.mLauncherView.removeView(this.val$toolTip);
        if (this.val$runnable != null) {
            this.val$runnable.run();
        }
    }
}
