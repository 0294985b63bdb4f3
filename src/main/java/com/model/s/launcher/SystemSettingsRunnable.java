/*
 * Runnable that, when run, reads the launcher from its HomeMenuSystemSettingsClickListener host
 * and passes it to GestureActionUtil.startSystemSettings.
 */
package com.model.s.launcher;

import com.model.s.launcher.util.GestureActionUtil;

/**
 * Runnable that opens system settings from the host's launcher.
 */
public final class SystemSettingsRunnable implements Runnable {

    public final HomeMenuSystemSettingsClickListener host;

    public SystemSettingsRunnable(HomeMenuSystemSettingsClickListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(host.launcher);
    }
}
