/*
 * Handles a click on one theme entry. It may let the hosting activity handle the click; otherwise
 * it returns the entry's theme item as an OK result and finishes that activity.
 */
package ui.toolbox.clicks

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welrovan.toolboxlib.ToolboxActivity
import com.welrovan.toolboxlib.views.ToolboxThemeView

class ThemeViewClickListener(
    @JvmField val themeView: ToolboxThemeView,
    @JvmField val position: Int,
    @JvmField val item: ToolboxThemeView.ThemeBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (themeView.context is ToolboxActivity.ThemeItemClickListener) {
            // Any item but the last one is offered to the hosting listener first
            val reqMore = themeView.themeList().size - 1 == position
            // A true return from the host consumes the click, and the activity stays open.
            if (!reqMore && (themeView.context as ToolboxActivity.ThemeItemClickListener).onThemeItemClick()) return
        }
        val intent = Intent()
        intent.putExtra("theme_item", item.themeItem())
        (themeView.context as Activity).setResult(Activity.RESULT_OK, intent)
        (themeView.context as Activity).finish()
    }
}
