package app.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tasks.TaskRunner
import java.io.File

class ImageDownloadCallback internal constructor(private val file: File, private val callback: PreviewCache.DownloadCallback) : Callback<ResponseBody> {

    /**
     * Writing is moved to TaskRunner. When body() is null, as for an error status, onError is
     * reported.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.body() != null) {
            TaskRunner.execute(
                PreviewTask(
                    file,
                    response,
                    callback
                )
            )
        } else {
            callback.onError()
        }
    }

    /**
     * Request failures reach onError on the delivering thread.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onError()
    }
}
