// TEMP interim placeholder
package ui.shortcut.clicks
import android.view.KeyEvent
import android.view.View
import com.example.search.SearchActivity
class ShortcutClickListener(@JvmField val target: KeyEvent.Callback, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) { if (type == 0) SearchActivity.handleClick(target as SearchActivity) }
}
