/*
 * Holds the id of an app widget on the desktop and writes it, after the superclass's columns, into
 * the row's values as appWidgetId.
 */
package com.model.s.launcher;

import android.content.ContentValues;

/** An app widget on the desktop. */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
