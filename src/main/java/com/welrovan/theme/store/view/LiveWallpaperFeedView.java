package com.welrovan.theme.store.view;

import android.content.Context;
import android.view.View;

/** Smallest version, with only what ItemClickListener calls (the theme store's issue writes the view). */
public class LiveWallpaperFeedView extends View {
    public LiveWallpaperFeedView(Context context) {
        super(context);
    }
}
