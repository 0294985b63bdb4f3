/*
 * Stores desktop items in the SQLite table favorites, one row per item, and rebuilds them as
 * ItemInfo objects. loadWorkspace first seeds an empty table with installed apps laid out on the
 * first page. It then reads the rows in _id order, returns the items on the desktop, and puts
 * shortcuts into folder contents by container id. The static add and update methods reach the
 * database through the shared LauncherAppState's model, so they create that state if it does not
 * yet exist, and each row's columns come from the item's onAddToDatabase.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LongSparseArray;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/** The desktop items, kept in the SQLite table "favorites". */
public class LauncherModel {
    static final String TABLE_FAVORITES = "favorites";
    /**
     * An item with this container sits on the desktop itself; any other container value is read as
     * the _id of the folder holding it.
     */
    static final long CONTAINER_DESKTOP = -100;
    static final int ITEM_TYPE_APPLICATION = 0;
    static final int ITEM_TYPE_FOLDER = 2;
    static final int ITEM_TYPE_APPWIDGET = 4;

    /** The first launcher activity of each ranked common app; lock it to read or write. */
    public static final List<ComponentName> sCommonAppsCN = new ArrayList<>();

    private final Context mContext;
    private final DatabaseHelper mDbHelper;

    LauncherModel(Context context) {
        mContext = context;
        mDbHelper = new DatabaseHelper(context);
    }

    /**
     * Reads the desktop's items with the contents of their folders. On the first run the table is
     * empty and the installed launchable apps fill the first page first.
     */
    ArrayList<ItemInfo> loadWorkspace() {
        // The first open runs DatabaseHelper.onCreate, so the table exists before it is counted.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Seeding depends only on the row count, so a desktop whose rows have all been deleted is
        // refilled on the next load.
        if (DatabaseUtils.queryNumEntries(db, TABLE_FAVORITES) == 0) {
            addInstalledApps(db);
        }
        ArrayList<ItemInfo> items = new ArrayList<>();
        // A shortcut's row can come before its folder's row, so findOrMakeFolder makes a
        // placeholder that the folder's own row later reuses and fills.
        LongSparseArray<FolderInfo> folders = new LongSparseArray<>();
        try (Cursor c = db.query(TABLE_FAVORITES, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                ItemInfo item;
                if (itemType == ITEM_TYPE_FOLDER) {
                    item = findOrMakeFolder(folders, id);
                    ((FolderInfo) item).expandStyle = c.getInt(c.getColumnIndexOrThrow("expandStyle"));
                } else if (itemType == ITEM_TYPE_APPWIDGET) {
                    item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")), itemType);
                } else {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                    } catch (URISyntaxException e) {
                        // A row whose intent cannot be parsed is skipped and shows up nowhere.
                        continue;
                    }
                    item = shortcut;
                }
                // These placement columns are set for every kind; for a folder they fill the same
                // object its child rows may already point to.
                item.id = id;
                item.itemType = itemType;
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                if (item.container == CONTAINER_DESKTOP) {
                    items.add(item);
                } else if (item instanceof ShortcutInfo) {
                    findOrMakeFolder(folders, item.container).contents.add((ShortcutInfo) item);
                }
            }
        }
        return items;
    }

    private static FolderInfo findOrMakeFolder(LongSparseArray<FolderInfo> folders, long id) {
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folders.put(id, folder);
        }
        return folder;
    }

    private void addInstalledApps(SQLiteDatabase db) {
        LauncherAppState app = LauncherAppState.getInstance(mContext);
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        int countX = (int) grid.numColumns;
        AllAppsList apps = new AllAppsList();
        apps.addPackage(mContext, null, app.getIconCache());
        // Stops at the smaller of the app count and the page's cells; on a 4 by 5 grid at most 20
        // apps are placed, and the app at index 6 goes to cellX 2, cellY 1.
        for (int i = 0; i < apps.data.size() && i < countX * (int) grid.numRows; i++) {
            ShortcutInfo item = new ShortcutInfo(apps.data.get(i));
            item.container = CONTAINER_DESKTOP;
            item.screenId = 0;
            item.cellX = i % countX;
            item.cellY = i / countX;
            ContentValues values = new ContentValues();
            item.onAddToDatabase(values);
            // insert returns the new row id, or -1 on failure, which then becomes the item's id.
            item.id = db.insert(TABLE_FAVORITES, null, values);
        }
    }

    /** Stores a new item; it takes the id of its row. */
    static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The row id from insert becomes item.id, or -1 if the insert failed.
        item.id = LauncherAppState.getInstance(context).getModel().mDbHelper.getWritableDatabase()
                .insert(TABLE_FAVORITES, null, values);
    }

    /** Writes the item's place and content to its row. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The row is matched by item.id alone; if no row has that id, nothing is written.
        LauncherAppState.getInstance(context).getModel().mDbHelper.getWritableDatabase()
                .update(TABLE_FAVORITES, values, "_id=?", new String[] {String.valueOf(item.id)});
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The file is launcher.db at schema version 1; onUpgrade does nothing, so a change of
            // this number leaves the existing table as it is.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 and expandStyle to 0 for rows whose values leave them
            // out.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " expandStyle INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
