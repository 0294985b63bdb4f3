/*
 * Maps a click to one of four targets by the type fixed at construction, casting the stored target
 * to the class that type expects. Type 1 opens the weather screen and then refreshes the toolbox
 * weather view. Types 0 and 2 call static handlers, and any other type goes to the video clip
 * handler.
 */
package ui.shortcut.clicks

import android.view.KeyEvent
import android.view.View
import com.example.search.SearchActivity
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.videoclip.VideoClipActivity
import com.weather.widget.WidgetWeatherActivity

class ShortcutClickListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as SearchActivity).apply {
                SearchActivity.handleClick(this)
            }

            1 -> (target as ToolboxWeatherView).apply {
                WidgetWeatherActivity.openWeather(context)
                WidgetWeatherActivity.updateView(this)
            }

            2 -> (target as FolderSuperConfigActivity).apply {
                FolderSuperConfigActivity.onSaveClick(this)
            }

            else -> {
                (target as VideoClipActivity).apply {
                    VideoClipActivity.handleClick(this)
                }
            }
        }
    }
}
