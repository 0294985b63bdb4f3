/*
 * A runnable whose run does nothing, for callers that need one.
 */
package com.model.s.launcher;

final class NoOpRunnable
implements Runnable {

    @Override
    public final void run() {
    }
}
