package com.model.s.launcher;

final class Launcher$134
implements Runnable {
    final Launcher launcher;

    Launcher$134(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Moves to the UI thread before ending the process, whatever thread called this.
     */
    @Override
    public final void run() {
        Launcher$134$1 launcher$134$1 = new Launcher$134$1(this);
        this.launcher.runOnUiThread(launcher$134$1);
    }
}
