/*
 * Closes the gesture guide: it takes the guide view off the launcher's view, and only then runs
 * the follow-up Runnable, such as the first-run cling, when one was given.
 */
package com.model.s.launcher;

import com.model.s.launcher.guide.HomePageGestureGuide;

final class GestureGuideCloseListener
implements HomePageGestureGuide.OnCloseListener {
    final Launcher launcher;
    final Runnable runnable;
    final HomePageGestureGuide guide;

    GestureGuideCloseListener(Launcher launcher, HomePageGestureGuide guide, Runnable runnable) {
        this.launcher = launcher;
        this.guide = guide;
        this.runnable = runnable;
    }

    @Override
    public final void onClose() {
        this.launcher.mLauncherView.removeView(this.guide);
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
