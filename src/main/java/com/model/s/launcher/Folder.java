package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: the icons of its items in a grid, in the order of their cells. A tap on an icon
 * starts its app, a tap beside the icons closes the folder.
 */
public class Folder extends GridLayout {
    /** Items of a folder take their cells in rows of this many. */
    static final int NUM_COLUMNS = 3;

    private final Launcher mLauncher;

    Folder(Launcher launcher, FolderInfo info) {
        super(launcher);
        mLauncher = launcher;
        setColumnCount(NUM_COLUMNS);
        setBackgroundColor(0xE0303030);
        int padding = launcher.getDeviceProfile().edgeMarginPx * 2;
        setPadding(padding, padding, padding, padding);
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        // A long press beside the icons closes the folder and opens its super-folder configuration.
        setOnLongClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            launcher.startSuperFolderConfig(info);
            return true;
        });
        ArrayList<ShortcutInfo> items = new ArrayList<>(info.contents);
        Collections.sort(items, new GridComparator(NUM_COLUMNS));
        for (ShortcutInfo item : items) {
            addItem(item);
        }
    }

    void addItem(ShortcutInfo item) {
        View view = mLauncher.createShortcut(item);
        // Items leave a folder in no job here, so an icon in it is not picked up.
        view.setLongClickable(false);
        DeviceProfile grid = mLauncher.getDeviceProfile();
        LayoutParams params = new LayoutParams();
        params.width = grid.cellWidthPx;
        params.height = grid.cellHeightPx;
        addView(view, params);
    }

    private View getViewForInfo(ShortcutInfo item) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == item) {
                return getChildAt(i);
            }
        }
        return null;
    }

    void hideItem(ShortcutInfo item) {
        getViewForInfo(item).setVisibility(INVISIBLE);
    }

    public void showItem(ShortcutInfo item) {
        getViewForInfo(item).setVisibility(VISIBLE);
    }

    /** Orders items by their cell: row by row, numCols cells a row. */
    public static class GridComparator implements Comparator<ShortcutInfo> {
        private final int mNumCols;

        public GridComparator(int numCols) {
            mNumCols = numCols;
        }

        @Override
        public int compare(ShortcutInfo a, ShortcutInfo b) {
            return Integer.compare(a.cellY * mNumCols + a.cellX, b.cellY * mNumCols + b.cellX);
        }
    }
}
