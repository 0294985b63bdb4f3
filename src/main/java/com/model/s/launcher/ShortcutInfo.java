/*
 * Holds a launcher icon's intent, title and cached bitmap, and stores the intent as a URI string
 * when the item is written to the database. The icon is loaded lazily from the IconCache on first
 * use, and clearing mIcon forces a fresh lookup.
 */
package com.model.s.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/** A desktop or folder icon that starts its intent. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Bitmap mIcon;
    /** The missed count its badge shows; 0 shows none. */
    public int badgeCount;

    public ShortcutInfo() {
        itemType = LauncherModel.ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(AppInfo info) {
        this();
        title = info.title;
        // Copies the intent so that later changes to the shortcut's intent leave the app's own
        // intent untouched.
        intent = new Intent(info.intent);
    }

    public Bitmap getIcon(IconCache iconCache) {
        // A null icon, whether never loaded or cleared by a theme change, is fetched again; this
        // needs a non-null intent with a component.
        if (mIcon == null) {
            mIcon = iconCache.getIcon(intent.getComponent(), user);
        }
        return mIcon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A missing intent is stored as null rather than as a URI.
        values.put("intent", intent == null ? null : intent.toUri(0));
    }
}
