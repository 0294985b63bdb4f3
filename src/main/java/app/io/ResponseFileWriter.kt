/*
 * Streams a response body to a zip file in 8 KiB chunks, then unpacks it. onProgress runs once per
 * chunk. onSuc runs only after unzipping returns. An exception while reading or writing leaves
 * write without calling onSuc.
 */
package app.io

import app.download.FileUtils
import app.download.PreviewCache
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/** Saves a downloaded package as target.zip, unpacks it into the folder target, then reports success. */
object ResponseFileWriter {
    @JvmStatic
    fun write(target: File, body: ResponseBody, callback: PreviewCache.DownloadCallback) {
        val zip = File(target.path + ".zip")
        zip.parentFile!!.mkdirs()
        body.byteStream().use { input ->
            FileOutputStream(zip).use { output ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    // A read of -1 marks the end of the stream.
                    if (n == -1) break
                    output.write(buffer, 0, n)
                    callback.onProgress()
                }
            }
        }
        FileUtils.unzipFile(zip)
        callback.onSuc()
    }
}
