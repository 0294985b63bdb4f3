/*
 * Removes one picture path from the preview activity's selection when tapped, then updates the
 * count label, the list row and the preview.
 */
package com.midelor.wallpaperwall;

import android.view.View;

import com.model.s10.launcher.R;

final class RemoveImageClickListener implements View.OnClickListener {
    final WallpaperWallPreviewActivity.WallpaperAdapter adapter;
    final String path;
    final WallpaperWallPreviewActivity.PreviewViewHolder viewHolder;

    RemoveImageClickListener(WallpaperWallPreviewActivity.WallpaperAdapter adapter, String path, WallpaperWallPreviewActivity.PreviewViewHolder viewHolder) {
        this.adapter = adapter;
        this.path = path;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The path is removed first, so the label below shows the reduced size of selectedPaths.
        WallpaperWallPreviewActivity.removeSelectedPath(adapter.activity, path);
        WallpaperWallPreviewActivity activity = adapter.activity;
        activity.binding.selectedCountText.setText(activity.getResources().getString(R.string.wallpaper_select_img_label, activity.selectedPaths.size()));
        // The position is read at click time because earlier removals shift the rows that remain.
        adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        adapter.activity.binding.previewView.getController().refresh();
    }
}
