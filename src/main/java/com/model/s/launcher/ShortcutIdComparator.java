/*
 * Orders ShortcutInfo items by ascending id.
 */
package com.model.s.launcher;

import java.util.Comparator;

final class ShortcutIdComparator
implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        ShortcutInfo first = (ShortcutInfo) lhs;
        ShortcutInfo second = (ShortcutInfo) rhs;
        // The long difference becomes an int: ids 1 and 5 give -4.
        return (int)(first.id - second.id);
    }
}
