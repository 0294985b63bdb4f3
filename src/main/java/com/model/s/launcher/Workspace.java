package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.model.s.launcher.blur.BlurWallpaperProvider;

/** The desktop: one CellLayout page per screen id; the first page shows. */
public class Workspace extends FrameLayout implements Insettable {
    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {
        int margin = ((ActivityContext) getContext()).getDeviceProfile().edgeMarginPx;
        setPadding(insets.left + margin, insets.top + margin, insets.right + margin, insets.bottom + margin);
    }

    /** The page of the screen, added when missing. */
    public CellLayout getScreenWithId(long screenId) {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page.mScreenId == screenId) {
                return page;
            }
        }
        DeviceProfile grid = ((ActivityContext) getContext()).getDeviceProfile();
        CellLayout page = new CellLayout(getContext(), screenId, (int) grid.numColumns, (int) grid.numRows);
        page.setVisibility(getChildCount() == 0 ? View.VISIBLE : View.GONE);
        page.setOnLongClickListener((View.OnLongClickListener) getContext());
        addView(page);
        return page;
    }

    /** A page scroll moves the blurred wallpaper along: 0 at the first page, 1 at the last. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int range = (getChildCount() - 1) * getWidth();
        BlurWallpaperProvider.getInstance(getContext()).setWallpaperOffset(range > 0 ? l / (float) range : 0.5f);
    }

    /** Takes each item an update walks over, with its view (null inside a folder). */
    interface ItemOperator {
        void evaluate(ItemInfo info, View view);
    }

    /** Hands every item of the pages to the operator, with recurse the items inside folders too. */
    void mapOverItems(boolean recurse, ItemOperator op) {
        mapOverItems(this, recurse, op);
    }

    static void mapOverItems(ViewGroup pages, boolean recurse, ItemOperator op) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = ((CellLayout) pages.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < page.getChildCount(); j++) {
                View view = page.getChildAt(j);
                ItemInfo info = (ItemInfo) view.getTag();
                if (recurse && info instanceof FolderInfo) {
                    for (ShortcutInfo item : ((FolderInfo) info).contents) {
                        op.evaluate(item, null);
                    }
                }
                op.evaluate(info, view);
            }
        }
    }
}
