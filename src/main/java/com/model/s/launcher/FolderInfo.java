package com.model.s.launcher;

import android.content.ContentValues;

import java.util.ArrayList;

/** A folder of shortcuts. */
public class FolderInfo extends ItemInfo {
    /** The expandStyle of a folder shown as a super folder (FolderSuperLayout); 0 to 2 are FolderExpandLayout's. */
    public static final int EXPAND_STYLE_SUPER = 3;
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
