package com.model.s.launcher;

import android.content.ContentValues;

import com.model.s.launcher.compat.UserHandleCompat;

/** An item of the desktop, as stored in LauncherModel's table. */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    /** LauncherModel.CONTAINER_DESKTOP or the id of the folder holding the item. */
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("title", title == null ? null : title.toString());
    }
}
