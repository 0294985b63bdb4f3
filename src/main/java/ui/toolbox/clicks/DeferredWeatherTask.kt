/*
 * Loads the saved weather text, parses it against a WeatherInfo and posts the result back to the
 * owning view. This lets the load and parse run off the view's thread while the view update runs
 * on it. Both branches stop quietly when parsing returns null.
 */
package ui.toolbox.clicks

import android.text.TextUtils
import android.widget.FrameLayout
import com.ironsource.qd
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WeatherData
import com.weather.widget.WeatherParser
import com.weather.widget.WidgetWeatherActivity
import kotlin.jvm.internal.ValueHolder
import widgets.WeatherOs14Widget
import weatherwidget.WeatherPostRunnable

/**
 * Type 0 expects a ToolboxWeatherView with ValueHolder data; any other type expects a WeatherOs14Widget
 * with WeatherInfo.
 */
class DeferredWeatherTask(@JvmField val layout: FrameLayout, @JvmField val data: Any, @JvmField val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val view = layout as ToolboxWeatherView
                // The holder's value is cast to a nullable WeatherInfo, so an empty holder reaches
                // the parser as null rather than failing the cast.
                val place = data as ValueHolder
                val responseString: String = WidgetWeatherActivity.toWeatherString(
                    WidgetWeatherActivity.loadWeather(view.context)
                )
                val model: WeatherData = WeatherParser.parse(place.value as WeatherParser.WeatherInfo?, responseString) ?: return
                view.post(qd(view, model, 1, place))
            }
            else -> {
                val view = layout as WeatherOs14Widget
                val weather = data as WeatherParser.WeatherInfo
                val responseString: String? = WidgetWeatherActivity.toWeatherString(WidgetWeatherActivity.loadWeather(view.context))
                // TextUtils.isEmpty treats null and an empty string alike, so neither reaches the
                // parser in this branch; the type 0 branch has no such check.
                if (!TextUtils.isEmpty(responseString)) {
                    val model: WeatherData = WeatherParser.parse(weather, responseString) ?: return
                    // view.post queues the update on the widget's UI thread.
                    view.post(WeatherPostRunnable(view, model, weather))
                }
            }
        }
    }
}
