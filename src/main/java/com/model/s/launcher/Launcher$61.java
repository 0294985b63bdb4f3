package com.model.s.launcher;

final class Launcher$61
implements Runnable {

    /**
     * Only calls Launcher.access$4002, with no arguments, when run.
     */
    @Override
    public final void run() {
        Launcher.access$4002();
    }
}
