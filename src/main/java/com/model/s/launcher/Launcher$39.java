package com.model.s.launcher;

final class Launcher$39
implements Runnable {
    final LauncherLoadingRippleBackground val$view;
    Launcher$39(LauncherLoadingRippleBackground launcherLoadingRippleBackground) {
        this.val$view = launcherLoadingRippleBackground;
    }

    @Override
    public final void run() {
        // Initializes the ripple view, then starts its wave animation, in that order.
        this.val$view.init();
        this.val$view.showWaveAnimation();
    }
}
