package com.welrovan.theme.store;

import android.view.View;
import android.widget.ProgressBar;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

/** Shows a page's download progress on its bar (kind 1, the page's own image), which goes at 100. */
public class ItemProgressRunnable implements Runnable {
    private final int mProgress;
    private final int mKind;
    private final WallpaperPreviewItemView mItemView;

    public ItemProgressRunnable(int progress, int kind, WallpaperPreviewItemView itemView) {
        mProgress = progress;
        mKind = kind;
        mItemView = itemView;
    }

    @Override
    public void run() {
        ProgressBar bar = mItemView.getBinding().progressBar;
        bar.setProgress(mProgress);
        if (mKind == 1) bar.setVisibility(mProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
