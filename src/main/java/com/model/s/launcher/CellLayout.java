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

    CellLayout(Context context, long screenId, int countX, int countY) {
        super(context);
        mScreenId = screenId;
        mCountX = countX;
        mCountY = countY;
    }

    /** Places the item's view in its cell. */
    public void addViewToCellLayout(View child, ItemInfo info) {
        child.setTag(info);
        addView(child);
    }

    /** The view covering the cell, or null. */
    public View getChildAtCell(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo info = (ItemInfo) getChildAt(i).getTag();
            if (cellX >= info.cellX && cellX < info.cellX + info.spanX
                    && cellY >= info.cellY && cellY < info.cellY + info.spanY) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The top-left cell of the first free area of the span, row by row; null when there is none. */
    int[] findVacantCell(int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            next:
            for (int x = 0; x + spanX <= mCountX; x++) {
                for (int i = 0; i < spanX * spanY; i++) {
                    if (getChildAtCell(x + i % spanX, y + i / spanX) != null) {
                        continue next;
                    }
                }
                return new int[] {x, y};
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
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo info = (ItemInfo) getChildAt(i).getTag();
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth * info.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mCellHeight * info.spanY, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            int left = getPaddingLeft() + info.cellX * mCellWidth;
            int top = getPaddingTop() + info.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Takes the item dragged from a long press and moves it to the free cell it is dropped on. */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return event.getAction() == DragEvent.ACTION_DRAG_STARTED;
        }
        int cellX = (int) (event.getX() - getPaddingLeft()) / mCellWidth;
        int cellY = (int) (event.getY() - getPaddingTop()) / mCellHeight;
        View view = (View) event.getLocalState();
        ItemInfo info = (ItemInfo) view.getTag();
        if (cellX < 0 || cellY < 0 || cellX + info.spanX > mCountX || cellY + info.spanY > mCountY
                || getChildAtCell(cellX, cellY) != null) {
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
