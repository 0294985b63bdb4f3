/*
 * Un-hides a shortcut: it drops the item from the icon's hidden items, asks the folder to show it,
 * then invalidates the icon so it redraws.
 */
package com.model.s.launcher;

final class FolderIconRevealItemRunnable implements Runnable {
    final FolderIcon icon;
    final ShortcutInfo item;

    FolderIconRevealItemRunnable(FolderIcon icon, ShortcutInfo item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public void run() {
        icon.mHiddenItems.remove(item);
        icon.mFolder.showItem(item);
        icon.invalidate();
    }
}
