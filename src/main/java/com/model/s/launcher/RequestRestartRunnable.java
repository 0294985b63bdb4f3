package com.model.s.launcher;

final class RequestRestartRunnable
implements Runnable {

    /**
     * Only calls Launcher.requestRestart, with no arguments, when run.
     */
    @Override
    public final void run() {
        Launcher.requestRestart();
    }
}
