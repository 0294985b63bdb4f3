package app.store.events

import com.welrovan.theme.store.ItemProgressRunnable
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import download.ProgressCallback

/**
 * ProgressCallback for a wallpaper download in WallpaperDetailPagerActivity.
 * Posts progress to the UI thread via runOnUiThread(ItemProgressRunnable(progress, 1, itemView)).
 */
class WallpaperDownloadCallback(
    val activity: WallpaperDetailPagerActivity,
    val itemView: WallpaperPreviewItemView
) : ProgressCallback {

    override fun onProgress(progress: Int) {
        // Progress is posted through runOnUiThread so the item view is only touched on the UI
        // thread; 1 is passed on to ItemProgressRunnable as given.
        activity.runOnUiThread(ItemProgressRunnable(progress, 1, itemView))
    }
}
