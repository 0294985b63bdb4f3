/*
 * Clears the given FolderIcon's mSuppressFolderDeletion flag when run; the icon is fixed at
 * construction.
 */
package com.model.s.launcher;

final class FolderIconResetRunnable implements Runnable {
    final FolderIcon icon;

    FolderIconResetRunnable(FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.mSuppressFolderDeletion = false;
    }
}
