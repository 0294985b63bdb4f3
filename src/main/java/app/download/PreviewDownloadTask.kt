package app.download

import android.content.Context
import java.io.File

/** Downloads a preview archive into targetDir and shows it on the views waiting for it. */
class PreviewDownloadTask(private val url: String, private val targetDir: File, private val context: Context) : Runnable {
    override fun run() {
        PreviewCache.PreviewLoader.notifyPreviewReady(url, targetDir, context, 16, null)
    }
}
