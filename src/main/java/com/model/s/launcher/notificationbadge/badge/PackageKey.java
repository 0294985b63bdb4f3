package com.model.s.launcher.notificationbadge.badge;

import com.model.s.launcher.ItemInfo;
import com.model.s.launcher.ShortcutInfo;

/** The package of an item; one key is refilled for each item while a badge update walks them. */
public class PackageKey {
    public String mPackageName;

    public PackageKey(String packageName) {
        mPackageName = packageName;
    }

    /** Takes the package the item's intent starts; false when the item names none. */
    public boolean updateFromItemInfo(ItemInfo info) {
        if (!(info instanceof ShortcutInfo) || ((ShortcutInfo) info).intent == null) {
            return false;
        }
        ShortcutInfo shortcut = (ShortcutInfo) info;
        mPackageName = shortcut.intent.getComponent() != null
                ? shortcut.intent.getComponent().getPackageName() : shortcut.intent.getPackage();
        return mPackageName != null;
    }
}
