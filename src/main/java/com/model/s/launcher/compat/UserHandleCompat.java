/*
 * Wraps a platform UserHandle so that items can record and compare the user profile they belong
 * to; equality and hashing both go to the wrapped handle, which keeps them consistent for use in
 * maps and sets.
 */
package com.model.s.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** The user (profile) an item belongs to. */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        // The only way to get an instance is this factory, which wraps the current process's user.
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object other) {
        // A null or foreign object fails the instanceof check and so is never equal.
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
