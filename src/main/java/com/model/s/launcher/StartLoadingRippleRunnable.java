/*
 * Runnable that prepares the loading ripple background and then starts its wave animation, calling
 * init before showWaveAnimation each time it runs.
 */
package com.model.s.launcher;

final class StartLoadingRippleRunnable
implements Runnable {
    final LauncherLoadingRippleBackground view;
    StartLoadingRippleRunnable(LauncherLoadingRippleBackground launcherLoadingRippleBackground) {
        this.view = launcherLoadingRippleBackground;
    }

    @Override
    public final void run() {
        this.view.init();
        this.view.showWaveAnimation();
    }
}
