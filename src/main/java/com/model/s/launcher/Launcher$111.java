package com.model.s.launcher;

final class Launcher$111
implements Runnable {
    final Launcher this$0;
    final Cling val$cling;
    final String val$flag;
    final Runnable val$postAnimationCb;
    Launcher$111(Launcher launcher, Cling cling, String string, Runnable runnable) {
        this.this$0 = launcher;
        this.val$cling = cling;
        this.val$flag = string;
        this.val$postAnimationCb = runnable;
    }

    @Override
    public final void run() {
        // Cleans up the cling first, then saves its flag on a separate thread. The optional
        // callback runs without waiting for that write.
        this.val$cling.cleanup();
        new Launcher$111$1(this).start();
        if (this.val$postAnimationCb != null) {
            this.val$postAnimationCb.run();
        }
    }
}
