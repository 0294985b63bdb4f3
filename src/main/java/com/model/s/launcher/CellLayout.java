package com.model.s.launcher;

import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

/** A page of the desktop: a grid of cells, each item at its cellX, cellY over spanX, spanY cells. */
public class CellLayout extends ViewGroup {
    final long mScreenId;
    private final int mCountX;
    private final int mCountY;
    int mCellWidth;
    int mCellHeight;
    /** The item views, the page's only child (a FolderIcon's grandparent is its page). */
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    CellLayout(Context context, long screenId, int countX, int countY) {
        super(context);
        mScreenId = screenId;
        mCountX = countX;
        mCountY = countY;
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Places the item's view in its cell. */
    public void addViewToCellLayout(View child, ItemInfo info) {
        child.setTag(info);
        mShortcutsAndWidgets.addView(child);
    }

    /** The view covering the cell, or null. */
    public View getChildAtCell(int cellX, int cellY) {
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            if (cellX >= info.cellX && cellX < info.cellX + info.spanX
                    && cellY >= info.cellY && cellY < info.cellY + info.spanY) {
                return child;
            }
        }
        return null;
    }

    /** Whether the span from the cell lies on the page with nothing in it. */
    boolean isVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int i = 0; i < spanX * spanY; i++) {
            if (getChildAtCell(cellX + i % spanX, cellY + i / spanX) != null) {
                return false;
            }
        }
        return true;
    }

    /** The top-left cell of the first free area of the span, row by row; null when there is none. */
    int[] findVacantCell(int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isVacant(x, y, spanX, spanY)) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
        mShortcutsAndWidgets.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }

    /**
     * Takes the item dragged from a long press and moves it to the free cell it is dropped on; an
     * app dropped on a folder goes into the folder, on another app it makes a folder of the two.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return event.getAction() == DragEvent.ACTION_DRAG_STARTED;
        }
        int cellX = (int) (event.getX() - getPaddingLeft()) / mCellWidth;
        int cellY = (int) (event.getY() - getPaddingTop()) / mCellHeight;
        View view = (View) event.getLocalState();
        ItemInfo info = (ItemInfo) view.getTag();
        View target = getChildAtCell(cellX, cellY);
        if (target instanceof FolderIcon && info instanceof ShortcutInfo) {
            ((ViewGroup) view.getParent()).removeView(view);
            ((FolderIcon) target).onDrop((ShortcutInfo) info);
            return true;
        }
        if (target != null && target != view && target.getTag() instanceof ShortcutInfo && info instanceof ShortcutInfo) {
            return ((Launcher) getContext()).addFolder(this, target, view);
        }
        if (cellX < 0 || cellY < 0 || cellX + info.spanX > mCountX || cellY + info.spanY > mCountY
                || target != null) {
            return false;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        info.container = LauncherModel.CONTAINER_DESKTOP;
        info.screenId = mScreenId;
        info.cellX = cellX;
        info.cellY = cellY;
        addViewToCellLayout(view, info);
        LauncherModel.updateItemInDatabase(getContext(), info);
        return true;
    }
}
