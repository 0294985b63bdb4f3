package com.model.s.launcher;

import java.util.Comparator;

/**
 * Orders shortcuts by ascending id; both arguments must be ShortcutInfo.
 */
final class Launcher$125
implements Comparator {

    @Override
    public final int compare(Object object, Object object2) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) object;
        ShortcutInfo shortcutInfo2 = (ShortcutInfo) object2;
        return (int)(shortcutInfo.id - shortcutInfo2.id);
    }
}
