package com.model.s.launcher;

import com.model.s.launcher.util.GestureActionUtil;

/**
 * Runnable that opens system settings from the host's this$0 instance.
 */
public final class SystemSettingsRunnable implements Runnable {

    public final Launcher$46 host;

    public SystemSettingsRunnable(Launcher$46 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(host.this$0);
    }
}
