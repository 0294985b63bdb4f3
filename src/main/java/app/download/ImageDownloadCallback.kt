package app.download

import app.io.BackgroundExecutor
import okhttp3.ResponseBody
import java.io.File

class ImageDownloadCallback internal constructor(private val file: File, private val callback: PreviewCache.DownloadCallback) : aa.d<ResponseBody> {

    /**
     * Writing is moved to BackgroundExecutor. When a() is null, the callback is never invoked.
     */
    override fun a(call: aa.b_2<ResponseBody>, response: aa.k0_2<ResponseBody>) {
        if (response.a() != null) {
            BackgroundExecutor.execute(
                PreviewTask(
                    file,
                    response,
                    callback
                )
            )
        }
    }

    /**
     * Request failures reach onError on the delivering thread.
     */
    override fun b(call: aa.b_2<ResponseBody>, t: Throwable) {
        callback.onError()
    }
}
