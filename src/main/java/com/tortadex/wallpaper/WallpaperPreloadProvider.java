/*
 * Supplies Glide's ListPreloader with the wallpaper for each row so thumbnails are fetched before
 * their rows scroll into view.
 */
package com.tortadex.wallpaper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

public final class WallpaperPreloadProvider
        implements ListPreloader.PreloadModelProvider<WallpaperItem> {
    private WallpaperRows rows;
    private Context context;
    private RequestOptions requestOptions;

    public WallpaperPreloadProvider(Context context,
                                    WallpaperRows rows) {
        this.context = context;
        this.rows = rows;
        requestOptions = new RequestOptions().override(360, 640);
    }

    @Override
    public final List getPreloadItems(int position) {
        // Rows without an item (top likes, DIY, video, pic motion) yield an empty list, so nothing
        // is preloaded for them.
        WallpaperItem wallpaperItem = rows.getRows().get(position).item;
        if (wallpaperItem == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(wallpaperItem);
    }

    @Override
    public final RequestBuilder getPreloadRequestBuilder(@NonNull WallpaperItem item) {
        // Requests only getThumbnailUrl(), center-cropped at 360 by 640; the adapter's fallback to
        // the preview URL is not applied here.
        return Glide.with(context).asBitmap()
                .centerCrop()
                .load(item.getThumbnailUrl())
                .apply(requestOptions);
    }
}
