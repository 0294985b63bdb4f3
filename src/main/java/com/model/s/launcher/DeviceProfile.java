/*
 * Computes the desktop's sizes once, in the constructor, from the display metrics. The icon size
 * comes from DynamicGrid by the screen's dp size, the edge margin is 8 dp, and the cell sizes
 * split the whole screen, less a margin on each side, into 4 columns by 5 rows.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** The desktop grid and icon sizes for this screen. */
public class DeviceProfile {
    public final float numRows = 5;
    public final float numColumns = 4;
    public final int iconSizePx;
    public final int edgeMarginPx;
    public final int availableWidthPx;
    public final int availableHeightPx;
    public final int cellWidthPx;
    public final int cellHeightPx;
    /** The desktop labels' text size (px). */
    public final float iconTextSizePx;
    public final boolean isLandscape;

    DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        iconSizePx = Utilities.pxFromDp(DynamicGrid.iconSizeDp(dm.widthPixels / dm.density, dm.heightPixels / dm.density), dm);
        Utilities.sIconTextureWidth = Utilities.sIconTextureHeight = iconSizePx;
        edgeMarginPx = Utilities.pxFromDp(8, dm);
        availableWidthPx = dm.widthPixels;
        availableHeightPx = dm.heightPixels;
        // With a 24 px margin, a 1080 px wide screen gives (1080 - 48) / 4 = 258 px cells, and
        // integer division drops any remainder.
        cellWidthPx = (availableWidthPx - 2 * edgeMarginPx) / (int) numColumns;
        cellHeightPx = (availableHeightPx - 2 * edgeMarginPx) / (int) numRows;
        iconTextSizePx = 12 * dm.scaledDensity;
        isLandscape = availableWidthPx > availableHeightPx;
    }

    /** The workspace's padding around the cells, for orientation 0 (landscape) or 1 (portrait). */
    public Rect getWorkspacePadding(int orientation) {
        return new Rect(edgeMarginPx, edgeMarginPx, edgeMarginPx, edgeMarginPx);
    }
}
