/*
 * Thread that marks, in the launcher's shared preferences, the cling named by the dismiss
 * runnable's flag as dismissed.
 */
package com.model.s.launcher;

import android.content.SharedPreferences;

final class SaveClingDismissedThread
extends Thread {
    final DismissClingRunnable dismissRunnable;

    SaveClingDismissedThread(DismissClingRunnable dismissRunnable) {
        super("dismissClingThread");
        this.dismissRunnable = dismissRunnable;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = this.dismissRunnable.launcher.mSharedPrefs.edit();
        editor.putBoolean(this.dismissRunnable.flag, true);
        // commit writes synchronously, so the write stays on this thread, not the caller's.
        editor.commit();
    }
}
