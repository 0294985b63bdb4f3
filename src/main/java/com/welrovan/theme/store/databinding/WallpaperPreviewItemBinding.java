/*
 * Resolves a page's image and progress bar by id once. WallpaperDetailPagerActivity decodes the
 * downloaded preview into image, and ItemProgressRunnable writes progress into progressBar, hiding
 * it at 100 for kind 1.
 */
package com.welrovan.theme.store.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout wallpaper_preview_item: one page of the wallpaper detail pager. */
public class WallpaperPreviewItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final ProgressBar progressBar;

    public WallpaperPreviewItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        image = root.findViewById(R.id.image);
        progressBar = root.findViewById(R.id.progress_bar);
    }
}
