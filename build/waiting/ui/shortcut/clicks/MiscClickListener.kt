// Placeholder: build/res.sh copies it only while src/main/java/ui/shortcut/clicks/MiscClickListener.kt
// waits in build/pending (the sidebar issue), so that NotificationToolbarMoreActivity compiles; kinds 3 and up as the real file has them.
package ui.shortcut.clicks

import android.view.View
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity

class MiscClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type > 2) NotificationToolbarMoreActivity.handleClick(target as NotificationToolbarMoreActivity)
    }
}
