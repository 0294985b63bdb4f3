package com.model.s.launcher;

import android.content.SharedPreferences;

/**
 * Writes the flag to shared preferences off the caller's thread, because commit() blocks until the
 * write finishes.
 */
final class Launcher$111$1
extends Thread {
    final Launcher$111 this$0;

    Launcher$111$1(Launcher$111 launcher$111) {
        super("dismissClingThread");
        this.this$0 = launcher$111;
    }

    @Override
    public final void run() {
        Launcher$111 launcher$111 = this.this$0;
        SharedPreferences.Editor editor = launcher$111.this$0.mSharedPrefs.edit();
        editor.putBoolean(launcher$111.val$flag, true);
        editor.commit();
    }
}
