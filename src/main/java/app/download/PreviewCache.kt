/*
 * Shows folder-background previews and queues at most one download per pending preview URL.
 * bindPreview maps the URL to a folder under res/preview and shows any image already there.
 * Otherwise it records the view in viewsByUrl, tags it with the URL and expected file, and queues
 * a PreviewDownloadTask. notifyPreviewReady downloads and unzips the archive, redraws each waiting
 * view whose tag still names that URL, then drops the entry. loadPreview fetches a single file
 * through Retrofit, and loadBgResources hands over cached background config before requesting a
 * newer version; viewsByUrl is touched only inside synchronized(viewsByUrl).
 */
package app.download

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.WorkerThread
import app.api.ResourceApi
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.JsonResult
import com.lib.request.NodeBean
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.model.s.launcher.folder.SuperFolderBgItem
import com.model.s10.launcher.R
import com.welrovan.theme.store.utils.StoreClient
import net.landevex.OfflineCacheInterceptor
import net.landevex.PlatformHeaderInterceptor
import net.landevex.ResponseDecodeInterceptor
import net.landevex.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tasks.TaskRunner
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 预览图缓存管理器，保存预览图显示的View和url地址的映射，防止重复绑定View
 * <pre>
 * [PreviewDownloadTask]
 * [PreviewFileFilter]
 * [PreviewCache]
 * </pre>
 */
object PreviewCache {

    /**
     * loadPreview calls onSuc at once when the file already has content. onError comes from
     * ImageDownloadCallback for a null body or a failed call, and from PreviewTask when writing
     * throws.
     */
    interface DownloadCallback {
        @WorkerThread
        fun onSuc()

        @WorkerThread
        fun onProgress()

        @WorkerThread
        fun onError()
    }

    class PreviewLoader {
        companion object {
            @JvmStatic
            fun bindPreview(context: FolderSuperConfigActivity, previewView: ShapeableImageView, name: String?, previewUrl: String?) {
                // The text "null" counts as no URL: the image is cleared and nothing is fetched.
                if (previewUrl.isNullOrEmpty() || previewUrl == "null") {
                    previewView.setImageDrawable(null)
                    return
                }

                val externalFilesDir = context.getExternalFilesDir(null)
                val directory = File(File(externalFilesDir, "res"), "preview")
                // Example: for .../pack.zip?v=1234567890 the index is that of ?, fileName is
                // pack.zip and directoryName is pack. With no ? the index is the length, so
                // fileName runs to the end.
                val questionMarkIndex: Int = previewUrl.lastIndexOf("?").let { if (it == -1) previewUrl.length else it }
                val fileName: String = previewUrl.substring(
                    previewUrl.lastIndexOf("/") + 1,
                    questionMarkIndex
                )
                val directoryName = Regex("\\.zip$").replace(fileName, "")
                // Up to 7 characters after ? are kept, so v=1234567890 adds v=12345 and the folder
                // becomes packv=12345; a shorter query is kept whole.
                val subDirectoryName: String = if (questionMarkIndex < previewUrl.length) {
                    val queryString = previewUrl.substring(
                        questionMarkIndex + 1,
                        if (questionMarkIndex + 8 > previewUrl.length) previewUrl.length else questionMarkIndex + 8
                    )
                    "$directoryName$queryString"
                } else {
                    directoryName
                }

                val targetFile = File(File(directory, subDirectoryName), "$name.png")
                val path = targetFile.path
                // Extensions are tried as .png, .9.png, .jpg, .jpeg, then .svg. When none exists,
                // the .svg path is still chosen and becomes the file-path tag, whose extension
                // notifyPreviewReady later strips.
                if (!targetFile.exists()) {
                    val targetFile9 = File(File(directory, subDirectoryName), "$name.9.png")
                    if (!targetFile9.exists()) {
                        val targetFileJpg = File(File(directory, subDirectoryName), "$name.jpg")
                        if (!targetFileJpg.exists()) {
                            val targetFileJpeg = File(File(directory, subDirectoryName), "$name.jpeg")
                            if (!targetFileJpeg.exists()) {
                                val targetFileSvg = File(File(directory, subDirectoryName), "$name.svg")
                                targetFileSvg
                            } else {
                                targetFileJpeg
                            }
                        } else {
                            targetFileJpg
                        }
                    } else {
                        targetFile9 //.9.png
                    }
                } else {
                    targetFile //.png
                }.let { targetFile ->
                    if (targetFile.exists()) {
                        // Clearing both tags means a download still pending for a URL this view
                        // showed before no longer matches it in notifyPreviewReady, so that
                        // download can't replace this image.
                        previewView.setTag(R.id.preview_tag_id, null)
                        previewView.setTag(R.id.preview_tag_file_path, null)

                        // 显示预览图
                        showPreviewImage(context, previewView, targetFile, 16, null)
                    } else {
                        // 清除之前下载的文件
                        directory.listFiles(PreviewFileFilter(directoryName))?.forEach {
                            runCatching { FileUtils.deleteRecursively(it) }
                        }
                        previewView.setImageDrawable(null)

                        synchronized(viewsByUrl) {
                            // Either branch tags the view first. A URL already pending only gains
                            // this view and returns, so no second task is queued for it.
                            if (viewsByUrl.containsKey(previewUrl)) {
                                val views = viewsByUrl[previewUrl]
                                previewView.setTag(R.id.preview_tag_id, previewUrl)
                                previewView.setTag(R.id.preview_tag_file_path, targetFile.path)
                                views!!.add(WeakReference(previewView))
                                return
                            } else {
                                val views = ArrayList<WeakReference<View>>()
                                previewView.setTag(R.id.preview_tag_id, previewUrl)
                                previewView.setTag(R.id.preview_tag_file_path, targetFile.path)
                                views.add(WeakReference(previewView))
                                viewsByUrl[previewUrl] = views
                            }
                        }

                        // 加入队列，稍后下载
                        TaskRunner.execute(PreviewDownloadTask(previewUrl, File(directory, subDirectoryName), context))
                    }
                }
            }

            /**
             * 显示预览图
             */
            @JvmStatic
            private fun showPreviewImage(context: Context, previewView: View, file: File, radius: Int, placeholder: Drawable?) {
                file.toString().let { origin ->
                    val decodeTypeRequest = Glide.with(context).load(file).placeholder(placeholder)

                    // RoundedCorners takes pixels, so bindPreview's 16 rounds by 16 px after a
                    // center crop; a radius of 0 or less loads the file unchanged.
                    if (radius > 0) {
                        decodeTypeRequest.apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(radius))))
                    }

                    decodeTypeRequest.into(object : CustomViewTarget<View, Drawable>(previewView) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {

                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The drawable becomes the view's background and is posted to the UI
                            // thread; a failed load or clear leaves the view as it is.
                            previewView.post({
                                previewView.background = resource
                            })
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {

                        }
                    })
                }
            }

            /**
             * 下载结束更新视图
             */
            fun notifyPreviewReady(urlZip: String, previewFile: File, context: Context, radius: Int, drawable: Drawable?) {
                // downloadZip writes resPath + .zip and unpacks into resPath itself, which is the
                // folder whose files are searched below.
                val resPath: String = previewFile.path
                // Network and unzip run on the calling thread, and any exception turns into a
                // failed result instead of propagating.
                val returnResult = runCatching {
                    FileUtils.downloadZip(urlZip, resPath)
                }

                if (returnResult.isSuccess) {
                    // The lock is held while redrawing, so bindPreview can't add a view to this
                    // list mid-walk.
                    synchronized(viewsByUrl) {
                        val viewRefs: ArrayList<WeakReference<View>>? = viewsByUrl[urlZip]
                        if (viewRefs != null) {
                            for (viewRef in viewRefs) {
                                val previewView = viewRef.get()
                                if (previewView != null) {
                                    val tag = previewView.getTag(R.id.preview_tag_id)
                                    // A view rebound to another URL, or to a local file with
                                    // cleared tags, fails this check and is left alone.
                                    if (tag == urlZip) {
                                        val location = previewView.getTag(R.id.preview_tag_file_path)
                                        if (location is String) {
                                            // The stored path may name a missing file, so its
                                            // extension is stripped and .png, .9.png, .jpg, .jpeg
                                            // and .svg are tried in that order. Example: .../bg.svg
                                            // is tried as .../bg.png first.
                                            val lastIndex = location.lastIndexOf(".")
                                            if (lastIndex > 0) {
                                                val subPath = location.subSequence(0, lastIndex)
                                                val pngFile = File("${subPath}.png").let { if (it.exists()) it else File("${subPath}.9.png") }
                                                val targetFile: File = if (!pngFile.exists()) {
                                                    File("${subPath}.jpg").let { targetFileJpg ->
                                                        if (!targetFileJpg.exists()) {
                                                            File("$subPath.jpeg").let { targetFileJpeg ->
                                                                if (!targetFileJpeg.exists()) {
                                                                    File("${subPath}.svg")
                                                                } else {
                                                                    targetFileJpeg
                                                                }
                                                            }
                                                        } else {
                                                            targetFileJpg
                                                        }
                                                    }
                                                } else {
                                                    pngFile
                                                }

                                                if (targetFile.exists()) {
                                                    // 显示预览图
                                                    showPreviewImage(context, previewView, targetFile, radius, drawable)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The entry goes after success however many views were drawn, so a later
                        // bindPreview finds the files on disk or starts over.
                        viewsByUrl.remove(urlZip)
                    }
                }

                if (returnResult.exceptionOrNull() != null) {
                    // After a failure the entry is dropped too, so the next bindPreview for this
                    // URL queues a new download.
                    synchronized(viewsByUrl) { viewsByUrl.remove(urlZip) }
                }
            }

            fun loadPreview(context: Context, urlZip: String, previewFile: File, downloadCallback: DownloadCallback) {
                // An empty URL returns without calling any callback.
                if (urlZip.isEmpty()) {
                    return
                }

                // A present, non-empty file counts as done with no request, while a zero-length
                // file is fetched again.
                if (previewFile.exists() && previewFile.length() > 0) {
                    downloadCallback.onSuc()
                    return
                }

                // A new Retrofit and client are made per call, and ImageDownloadCallback hands the
                // body to PreviewTask for writing.
                Retrofit.Builder()
                    .client(buildHttpClient(context))
                    .baseUrl(catalogueUrl(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ResourceApi::class.java)
                    .downloadFile(urlZip)
                    .enqueue(ImageDownloadCallback(previewFile, downloadCallback))
            }

            /**
             * 获取预览图片预配置数据
             */
            fun loadBgResources(context: Context, upgradeCallback: ResultCallback<SuperFolderBgItem>?, type: Type) {
                // Config requests go to the catalogue address plus launcher/.
                val apiFactory = Retrofit.Builder()
                    .client(buildHttpClient(context))
                    .baseUrl(catalogueUrl(context) + "launcher/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                val externalFilesDir = context.getExternalFilesDir(null)
                val targetFile = File(File(externalFilesDir, "res"), "super_folder_bg_cfg")
                // A missing cache file leaves resultText empty, which skips the local delivery and
                // asks for version 0.
                val resultText: String = if (targetFile.exists()) {
                    FileUtils.readFileText(targetFile)
                } else {
                    ""
                }

                // This local type wraps the caller's type, so SuperFolderBgItem gives
                // JsonResult<SuperFolderBgItem>. It is used both for the cached text and by
                // BgResourceCallback.
                val type = TypeToken.getParameterized(JsonResult::class.java, type).type
                // The version is read from req_pref_name under key super_folder_bg_cfgversion,
                // default 0. Example: with cached text and 3 stored, version 3 is requested;
                // without cached text, 0 is sent even if 3 is stored.
                val resVersion = context.getSharedPreferences("req_pref_name", Context.MODE_PRIVATE).getInt("super_folder_bg_cfg" + "version", 0)
                if (resultText.isNotEmpty()) {
                    // Cached nodes reach upgradeCallback before the request is sent. Unparsable
                    // text is dropped silently, and null nodes call nothing.
                    runCatching {
                        val jsonResult: JsonResult<SuperFolderBgItem> = Gson().fromJson(resultText, type)
                        jsonResult.nodes?.let { upgradeCallback?.onResult(it) }
                    }
                }

                // 没有本地缓存时请求版本0
                apiFactory.create(ResourceApi::class.java)
                    .getResource("super_folder_bg", (if (resultText.isNotEmpty()) resVersion else 0).toString())
                    .enqueue(
                        BgResourceCallback(
                            type,
                            context,
                            upgradeCallback
                        )
                    )
            }

            /**
             * Each call builds a new client; all share one Cache over request_cache.
             */
            private fun buildHttpClient(context: Context): OkHttpClient {
                val cacheFile = File(context.cacheDir, "request_cache")
                // A Cache is reused only while its directory equals request_cache in this
                // context's cacheDir. Otherwise a 10 MiB (10,485,760 byte) one replaces it in
                // httpCache.
                val cache = httpCache?.takeIf { it.directory() == cacheFile } ?: Cache(cacheFile, 10L * 1024 * 1024).also { httpCache = it }
                // Application interceptors run in the order added: offline cache, user agent, then
                // decode. The platform-header interceptor is a network interceptor, so responses
                // served from the cache skip it. Each timeout is 10 s.
                return OkHttpClient().newBuilder()
                    .cache(cache)
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(PlatformHeaderInterceptor(context))
                    .addInterceptor(OfflineCacheInterceptor(context))
                    .addInterceptor(UserAgentInterceptor(context))
                    .addInterceptor(ResponseDecodeInterceptor())
                    .build()
            }

            /** The resource server's address: the setting catalogue.url, else R.string.catalogue_url. */
            private fun catalogueUrl(context: Context): String = StoreClient.url(context, "")
        }
    }

    interface UpgradeCallback<T> : ResultCallback<T> {
        fun onUpgrade(nodes: ArrayList<NodeBean<T>>)
    }

    /**
     * Maps each preview URL waiting on a download to weak references of the views to redraw, so a
     * waiting entry doesn't keep a view alive. bindPreview adds entries and notifyPreviewReady
     * removes them, both under this map's lock.
     */
    private val viewsByUrl = HashMap<String, ArrayList<WeakReference<View>>>()

    /** The one disk cache that buildHttpClient's clients share. */
    private var httpCache: Cache? = null
}
