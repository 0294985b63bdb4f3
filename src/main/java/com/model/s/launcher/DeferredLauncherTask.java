/*
 * Small Runnable that either opens the launcher settings screen for a menu listener's launcher or
 * reports an earned ad reward to a callback.
 */
package com.model.s.launcher;

import ads.AdManager;

/**
 * Runnable whose kind picks the work: 0 expects a HomeMenuSettingsClickListener target, any other value an
 * AdRewardCallback.
 */
public final class DeferredLauncherTask implements Runnable {

    public final Object target;

    public final int kind;

    public DeferredLauncherTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0 : {
                // The cast throws ClassCastException if target is not a
                // HomeMenuSettingsClickListener; this branch has no null check.
                LauncherSetting.startLauncherSetting(((HomeMenuSettingsClickListener) target).launcher);
                break;
            }

            default : {
                AdManager.AdRewardCallback c = (AdManager.AdRewardCallback) target;
                // A null callback is skipped, so the reward is dropped without error.
                if (c != null){
                    c.onAdReward();
                }
                break;
            }
        }
    }
}
