package com.model.s.launcher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.model.s10.launcher.R;

import java.util.List;

/**
 * The drawer's content: the installed apps on pages of the desktop's grid, side by side; a fling
 * turns the page. Holds no anonymous class (DrawerBadgeCountItemOperator and
 * DrawerBadgeFolderInvalidateOperator are top-level classes).
 */
public class AppsCustomizePagedView extends ViewGroup {
    private final GestureDetector mFlingDetector;
    private int mCurrentPage;
    private boolean mPageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlingDetector = new GestureDetector(context, new PageFlinger(this));
    }

    /** Lays the apps out page after page, in the order given; a tap starts one. */
    void setApps(List<AppInfo> apps) {
        removeAllViews();
        Launcher launcher = (Launcher) getContext();
        DeviceProfile grid = launcher.getDeviceProfile();
        int countX = (int) grid.numColumns;
        int perPage = countX * (int) grid.numRows;
        for (int i = 0; i < apps.size(); i++) {
            if (i % perPage == 0) {
                addView(new CellLayout(getContext(), i / perPage, countX, (int) grid.numRows));
            }
            ShortcutInfo info = new ShortcutInfo(apps.get(i));
            info.screenId = i / perPage;
            info.cellX = i % perPage % countX;
            info.cellY = i % perPage / countX;
            ((CellLayout) getChildAt(i / perPage)).addViewToCellLayout(launcher.createShortcut(info), info);
        }
        setPageBackgroundsVisible(mPageBackgroundsVisible);
    }

    View getPageAt(int index) {
        return getChildAt(index);
    }

    int getCurrentPage() {
        return mCurrentPage;
    }

    void snapToPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        updateCurrentPageScroll();
    }

    /** Scrolls to where the current page lies. */
    public void updateCurrentPageScroll() {
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /** Pages draw their own background unless the drawer's reveal background shows behind them. */
    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        int color = visible ? getContext().getColor(R.color.apps_customize_page_bg) : Color.TRANSPARENT;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    /** Takes the folder's view off the pages. */
    public void removeFolder(FolderInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = page.getChildCount() - 1; j >= 0; j--) {
                if (page.getChildAt(j).getTag() == info) {
                    page.removeViewAt(j);
                }
            }
        }
    }

    public void mapOverItems(boolean recurse, Workspace.ItemOperator op) {
        Workspace.mapOverItems(this, recurse, op);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        updateCurrentPageScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taken from the icons only when the gesture ends as a fling.
        return mFlingDetector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mFlingDetector.onTouchEvent(ev);
        return true;
    }

    /** A horizontal fling turns to the next or the previous page. */
    static class PageFlinger extends GestureDetector.SimpleOnGestureListener {
        private final AppsCustomizePagedView mPagedView;

        PageFlinger(AppsCustomizePagedView pagedView) {
            mPagedView = pagedView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }
            mPagedView.snapToPage(mPagedView.getCurrentPage() + (velocityX < 0 ? 1 : -1));
            return true;
        }
    }
}
