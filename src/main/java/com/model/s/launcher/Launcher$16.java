package com.model.s.launcher;

final class Launcher$16
implements Runnable {
    final int val$resultCode;
    final Launcher this$0;

    Launcher$16(int n, Launcher launcher) {
        this.this$0 = launcher;
        this.val$resultCode = n;
    }

    @Override
    public final void run() {
        Launcher launcher = this.this$0;
        // Any nonzero result code, not just one value, maps to true.
        boolean bl = this.val$resultCode != 0;
        launcher.exitSpringLoadedDragModeDelayed(bl, false);
    }
}
