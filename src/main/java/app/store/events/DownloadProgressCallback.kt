package app.store.events

import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.tortadex.views.DownloadProgressButton
import download.ProgressCallback

/**
 * ProgressCallback for a download in WallpaperDetailPagerActivity.
 * When progress is reported, posts it to the UI thread via ProgressUpdateRunnable.
 */
class DownloadProgressCallback(
    val activity: WallpaperDetailPagerActivity,
    val progressButton: DownloadProgressButton,
    val itemView: WallpaperPreviewItemView
) : ProgressCallback {

    override fun onProgress(progress: Int) {
        // Each report posts a new runnable via runOnUiThread, so the button and bar are only
        // updated on the UI thread.
        activity.runOnUiThread(ProgressUpdateRunnable(progressButton, progress, itemView))
    }
}
