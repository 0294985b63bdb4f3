// TEMP interim placeholder
package ui.shortcut.clicks
import android.view.View
import com.example.search.SearchActivity
class MiscClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) { if (type == 0) SearchActivity.handleActionClick(target as SearchActivity) }
}
