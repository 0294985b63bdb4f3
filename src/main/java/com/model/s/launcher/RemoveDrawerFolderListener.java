/*
 * Removes a folder from the app drawer once an animation finishes, so the folder stays in place
 * while it animates.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveDrawerFolderListener
extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderInfo folderInfo;

    RemoveDrawerFolderListener(FolderInfo folderInfo, Launcher launcher) {
        super();
        this.launcher = launcher;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The drawer view is read from the launcher when the animation ends, not when the listener
        // is made.
        this.launcher.mAppsCustomizeContent.removeFolder(this.folderInfo);
    }
}
