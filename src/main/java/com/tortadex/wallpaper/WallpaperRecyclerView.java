package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;

import java.util.ArrayList;

/**
 * The wallpaper grid: three columns of WallpaperRows through WallpaperAdapter, whose thumbnails
 * Glide preloads ahead of the scroll.
 */
public class WallpaperRecyclerView extends RecyclerView {
    /** How the grid shows its wallpapers. */
    public static int displayType;
    public final WallpaperRows rows = new WallpaperRows();

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WallpaperAdapter adapter = new WallpaperAdapter(context, rows);
        GridLayoutManager layout = new GridLayoutManager(context, 3);
        layout.setSpanSizeLookup(new WallpaperSpanSizeLookup(adapter, layout));
        setLayoutManager(layout);
        setAdapter(adapter);
        ListPreloader<WallpaperItem> preloader = new ListPreloader<>(Glide.with(context),
                new WallpaperPreloadProvider(context, rows), new FixedPreloadSizeProvider<>(360, 640), 9);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int first = layout.findFirstVisibleItemPosition();
                preloader.onScroll(null, first, layout.findLastVisibleItemPosition() - first + 1, rows.getRows().size());
            }
        });
    }

    /**
     * Rebuilds the rows (the entry tiles as set on rows, then the wallpapers) and shows them.
     */
    public void show(ArrayList<WallpaperItem> wallpapers) {
        rows.setWallpapers(wallpapers);
        rows.buildRows();
        getAdapter().notifyDataSetChanged();
    }
}
