/*
 * Inflates wallpaper_preview_item into itself once, at construction, and keeps the resulting
 * binding; callers reach the page's views through getBinding.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.databinding.WallpaperPreviewItemBinding;

/** One page of the wallpaper detail pager: the wallpaper and its download progress. */
public class WallpaperPreviewItemView extends FrameLayout {
    private final WallpaperPreviewItemBinding mBinding;

    public WallpaperPreviewItemView(Context context) {
        super(context);
        // With attachToRoot true, the inflated layout becomes this FrameLayout's child, so the
        // binding refers to views this page owns.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wallpaper_preview_item, this, true);
    }

    public WallpaperPreviewItemBinding getBinding() {
        return mBinding;
    }
}
