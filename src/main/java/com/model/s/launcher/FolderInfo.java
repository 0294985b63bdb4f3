package com.model.s.launcher;

import android.content.ContentValues;

import java.util.ArrayList;

/** A folder of shortcuts. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public int expandStyle;

    FolderInfo() {
        itemType = LauncherModel.ITEM_TYPE_FOLDER;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("expandStyle", expandStyle);
    }
}
