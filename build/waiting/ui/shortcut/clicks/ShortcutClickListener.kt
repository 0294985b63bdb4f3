// Placeholder: build/res.sh copies it only while src/main/java/ui/shortcut/clicks/ShortcutClickListener.kt
// waits in build/pending (the sidebar issue), so that ToolboxWeatherView compiles; kind 1 as the real file has it.
package ui.shortcut.clicks

import android.view.KeyEvent
import android.view.View
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WidgetWeatherActivity

class ShortcutClickListener(@JvmField val target: KeyEvent.Callback, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 1) (target as ToolboxWeatherView).apply {
            WidgetWeatherActivity.openWeather(context)
            WidgetWeatherActivity.updateView(this)
        }
    }
}
