/*
 * Measures and positions the item views of one CellLayout page on its grid. Both passes read the
 * cell size and padding from the parent, which must be a CellLayout, and the cell position and
 * span from each child's tag, which must be an ItemInfo. onMeasure must run before onLayout,
 * because the layout reuses each child's measured size.
 */
package com.model.s.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The item views of a CellLayout page, each measured to and placed in its cells. */
public class ShortcutAndWidgetContainer extends ViewGroup {
    ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CellLayout page = (CellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo info = (ItemInfo) getChildAt(i).getTag();
            // The size is exact: with a cell width of 100 and spanX 2, the child is measured to
            // exactly 200 pixels wide.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(page.mCellWidth * info.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(page.mCellHeight * info.spanY, MeasureSpec.EXACTLY));
        }
        // The container itself takes whatever size its parent offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        CellLayout page = (CellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            // Positions use the page's padding, not this container's: with paddingLeft 16, cellX 2
            // and a cell width of 100, the child's left edge is 216, relative to this container.
            int left = page.getPaddingLeft() + info.cellX * page.mCellWidth;
            int top = page.getPaddingTop() + info.cellY * page.mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
