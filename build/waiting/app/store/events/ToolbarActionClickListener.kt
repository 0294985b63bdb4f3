// Placeholder: build/res.sh copies it only while src/main/java/app/store/events/ToolbarActionClickListener.kt
// waits in build/pending (the theme store), with the one action the sidebar uses (4, the sidebar editor).
package app.store.events

import android.content.Intent
import android.view.View
import com.model.s.slidingmenu.custom.SidebarEditActivity
import com.model.s.slidingmenu.lib.SidebarLayoutCustom

class ToolbarActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 4) {
            val context = (target as SidebarLayoutCustom).getContext()
            val intent: Intent = Intent(context, SidebarEditActivity::class.java)
            intent.putExtra("isDark", false)
            context.startActivity(intent)
        }
    }
}
