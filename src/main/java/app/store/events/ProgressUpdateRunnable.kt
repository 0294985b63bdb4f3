package app.store.events

import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.tortadex.views.DownloadProgressButton

/**
 * Shows a download progress value on the button and on the preview item's progress bar.
 */
class ProgressUpdateRunnable(
    val progressButton: DownloadProgressButton,
    val progress: Int,
    val previewItem: WallpaperPreviewItemView
) : Runnable {

    /**
     * Posted from DownloadProgressCallback; the button label stays empty and the button and the
     * bar get the same value.
     */
    override fun run() {
        progressButton.updateProgress("", progress)
        previewItem.getBinding().progressBar.setProgress(progress)
    }
}
