package app.store.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.gallerio.compat.ParallaxWallpaperActivity
import com.model.s10.launcher.R

/**
 * Click listener of the parallax screen's sort button; [action] selects what a click does:
 * (1) open the popup under the view [extra] (hide or show the parallax wallpapers),
 * (2) show the parallax wallpapers and close the popup [target].
 */
class SortClickListener(
    val activity: ParallaxWallpaperActivity,
    val target: Any,
    val action: Int,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            1 -> {
                val content = LayoutInflater.from(activity).inflate(R.layout.parallax_sort_popup, null)
                val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                content.findViewById<View>(R.id.hide_parallax)!!.setOnClickListener(ItemClickListener(3, activity, popup))
                content.findViewById<View>(R.id.show_parallax)!!.setOnClickListener(SortClickListener(activity, popup, 2, popup))
                popup.showAsDropDown(extra as View)
            }
            else -> ParallaxWallpaperActivity.dismissAndShowParallax(activity, target as PopupWindow)
        }
    }
}
