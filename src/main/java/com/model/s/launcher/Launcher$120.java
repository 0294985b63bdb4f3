package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Launcher$120
extends AnimatorListenerAdapter {
    final Launcher this$0;
    final FolderInfo val$fInfo;

    Launcher$120(FolderInfo folderInfo, Launcher launcher) {
        super();
        this.this$0 = launcher;
        this.val$fInfo = folderInfo;
    }

    /**
     * The folder is removed from the drawer content only once the animation finishes, so it stays
     * present while animating.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.this$0.mAppsCustomizeContent.removeFolder(this.val$fInfo);
    }
}
