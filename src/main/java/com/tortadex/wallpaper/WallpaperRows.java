/*
 * Builds the flat row list the wallpaper grid displays. Setters only record flags and item lists;
 * buildRows clears and regenerates the rows in a fixed order, top likes first, then the DIY,
 * pic-motion and video entries, then one row per wallpaper, and getRows hands out that same list,
 * which the adapter reads by position.
 */
package com.tortadex.wallpaper;

import android.text.TextUtils;

import java.util.ArrayList;

public final class WallpaperRows {
    /**
     * Type codes are distinct powers of two; they serve as RecyclerView view types and as keys for
     * span sizes.
     */
    public final static int TITLE = 8;
    public final static int DIY = 1;
    public final static int NORMAL_ITEM = 2;
    public final static int RECOMMENDED_PHOTO = 64;
    public final static int RANDOM = 128;
    public final static int TOP_LIKE = 4;
    public final static int VIDEO = 16;
    public final static int PIC_MOTION = 32;

    private boolean showDiy;
    /**
     * The video entry is on by default; the DIY and pic-motion entries stay off until their
     * setters enable them.
     */
    private boolean showVideo = true;
    private boolean showPicMotion;
    private ArrayList<WallpaperRow> rows = new ArrayList<>();

    private ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private ArrayList<WallpaperItem> topLikes = new ArrayList<>();

    /**
     * Only the field for the row's type is set: items for TOP_LIKE, item for NORMAL_ITEM, title
     * for TITLE; the others stay null.
     */
    public static final class WallpaperRow {
        public int type;
        public ArrayList<WallpaperItem> items;
        public WallpaperItem item;
        String title;
    }

    public final ArrayList<WallpaperRow> getRows() {
        return rows;
    }

    public final void buildRows() {
        // Clearing first means repeated calls never duplicate rows.
        rows.clear();
        WallpaperRow row;
        // Top likes
        if (topLikes.size() > 0) {
            row = new WallpaperRow();
            row.type = TOP_LIKE;
            row.items = topLikes;
            rows.add(row);
        }
        // Title
        String title = null;
        if (!TextUtils.isEmpty(title)) {
            row = new WallpaperRow();
            row.type = TITLE;
            row.title = title;
            rows.add(row);
        }
        // DIY
        if (showDiy) {
            row = new WallpaperRow();
            row.type = DIY;
            rows.add(row);
        }
        // Pic Motion
        if (showPicMotion) {
            row = new WallpaperRow();
            row.type = PIC_MOTION;
            rows.add(row);
        }
        // Video
        if (showVideo) {
            row = new WallpaperRow();
            row.type = VIDEO;
            rows.add(row);
        }

        // Wallpaper items
        for (WallpaperItem item : wallpapers) {
            row = new WallpaperRow();
            row.type = NORMAL_ITEM;
            row.item = item;
            rows.add(row);
        }
    }

    public final void setShowDiy(boolean show) {
        showDiy = show;
    }

    public final void setShowPicMotion(boolean show) {
        showPicMotion = show;
    }

    public final void disableVideo() {
        showVideo = false;
    }

    public final void setTopLikes(ArrayList<WallpaperItem> items) {
        // Keeps the caller's list itself, and the top-like row shares that same list.
        topLikes = items;
    }

    public final void setWallpapers(ArrayList<WallpaperItem> items) {
        // A null list is ignored and keeps the previous wallpapers; otherwise the items are copied
        // into this object's own list.
        if (items != null) {
            wallpapers.clear();
            wallpapers.addAll(items);
        }
    }
}
