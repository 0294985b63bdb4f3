package com.model.s.launcher;

/**
 * Empty task: running it changes no state at all.
 */
final class Launcher$116
implements Runnable {

    @Override
    public final void run() {
    }
}
