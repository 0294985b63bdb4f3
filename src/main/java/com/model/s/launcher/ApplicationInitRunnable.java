/*
 * Defers application setup: when run, it passes the stored LauncherApplication to the static
 * LauncherApplication.runDeferredInit method.
 */
package com.model.s.launcher;

public final class ApplicationInitRunnable implements Runnable {

    public final LauncherApplication application;

    public ApplicationInitRunnable(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        LauncherApplication.runDeferredInit(application);
    }
}
