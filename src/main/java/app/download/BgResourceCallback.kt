/*
 * Handles the Retrofit reply for the super-folder background catalogue. onResponse parses the body
 * with Gson, rewrites each node's links, caches the result and its version in SharedPreferences,
 * and then notifies the callback. onFailure does nothing, so a failed request leaves any earlier
 * cache as it was.
 */
package app.download

import android.content.Context
import com.google.gson.Gson
import com.lib.request.JsonResult
import com.model.s.launcher.folder.SuperFolderBgItem
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Takes the folder-background catalogue from the server: its links are made absolute against the
 * catalogue's own address, then it is cached with its version and handed to the callback.
 */
class BgResourceCallback(
    private val type: Type,
    private val context: Context,
    private val callback: ResultCallback<SuperFolderBgItem>?
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A reply without a body, such as an error status, ends here and touches nothing.
        val body = response.body() ?: return
        // A body that fails to parse, or a failed write, is swallowed here, and the callback is
        // then skipped.
        runCatching {
            val result: JsonResult<SuperFolderBgItem> = Gson().fromJson(body.string(), type)
            // This return leaves onResponse itself, so a catalogue without nodes is neither cached
            // nor reported.
            val nodes = result.nodes ?: return
            // Links resolve against the request URL: with a base ending in /cfg/bg.json, the
            // preview p/1.png becomes /cfg/p/1.png. When resolve gives null, the text is kept as
            // it was.
            val base = call.request().url()
            nodes.forEach { node ->
                node.preview = node.preview?.let { base.resolve(it)?.toString() ?: it }
                node.resources?.let { it.download_url = it.download_url?.let { url -> base.resolve(url)?.toString() ?: url } }
            }
            // The catalogue is cached with its rewritten links, not as the raw body.
            FileUtils.writeResFile(context, "super_folder_bg_cfg", Gson().toJson(result, type))
            context.getSharedPreferences("req_pref_name", Context.MODE_PRIVATE).edit().putInt("super_folder_bg_cfg" + "version", result.version).apply()
            val upgrade = callback as? PreviewCache.UpgradeCallback<SuperFolderBgItem>
            // An UpgradeCallback gets only onUpgrade, and any other callback gets only onResult.
            if (upgrade != null) upgrade.onUpgrade(nodes) else callback?.onResult(nodes)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
