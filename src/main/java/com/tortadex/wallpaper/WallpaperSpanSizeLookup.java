/*
 * Gives grid spans per position: tile rows take one span, and title and top-like rows span the
 * full width.
 */
package com.tortadex.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager layoutManager;
    final WallpaperAdapter adapter;

    WallpaperSpanSizeLookup(WallpaperAdapter adapter,
                            GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        // Example: with a span count of 3, three tiles share a line while a TOP_LIKE row takes all
        // 3 spans; any unlisted type is full width.
        return type == WallpaperRows.NORMAL_ITEM
                || type == WallpaperRows.DIY
                || type == WallpaperRows.VIDEO
                || type == WallpaperRows.RECOMMENDED_PHOTO
                || type == WallpaperRows.RANDOM
                || type == WallpaperRows.PIC_MOTION
                ? 1 : layoutManager.getSpanCount();
    }
}
