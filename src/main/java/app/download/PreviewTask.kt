/*
 * Runs one of two jobs chosen by the constructor. Kind 0 writes an HTTP response body to file
 * through ResponseFileWriter and reports to a DownloadCallback, as queued by
 * ImageDownloadCallback. Kind 1 gives a FolderSuperConfigActivity its new background item with
 * file's absolute path and refreshes folderSuperLayout. The shared fields are typed Any and cast
 * back in run according to kind.
 */
package app.download

import app.io.ResponseFileWriter
import com.model.s.launcher.folder.FolderSuperConfigActivity
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

class PreviewTask : Runnable {
    val kind: Int
    val file: File
    val target: Any
    val payload: Any

    constructor(previewFile: File, httpResponse: Response<ResponseBody>, callback: PreviewCache.DownloadCallback) {
        kind = 0
        file = previewFile
        payload = httpResponse
        target = callback
    }

    constructor(item: FolderSuperConfigActivity.CfgItem, activity: FolderSuperConfigActivity, previewFile: File) {
        kind = 1
        file = previewFile
        payload = item
        target = activity
    }

    override fun run() {
        // Any kind other than 0 takes the background branch.
        when (kind) {
            0 -> {
                val httpResponse = payload as Response<ResponseBody>
                val downloadCallback = target as PreviewCache.DownloadCallback
                // Any exception while writing, including a null body(), ends in a single onError from
                // this task.
                val writeResult = runCatching {
                    ResponseFileWriter.write(file, httpResponse.body()!!, downloadCallback)
                }

                // Success sends nothing from this task itself.
                if (writeResult.isFailure) {
                    downloadCallback.onError()
                }
            }

            else -> {
                val item = payload as FolderSuperConfigActivity.BgItem
                val folderSuperConfigActivity = target as FolderSuperConfigActivity
                item.superFolderBgItem.let { folderBgItem ->
                    folderSuperConfigActivity.folderBgItem = folderBgItem
                    folderSuperConfigActivity.folderBgItem!!.setFilePath(file.absolutePath)
                    folderSuperConfigActivity.folderSuperLayout.updateBgFilePath(folderBgItem)
                }
            }
        }
    }
}
