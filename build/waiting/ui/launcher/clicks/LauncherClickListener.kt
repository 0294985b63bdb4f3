// Placeholder: build/res.sh copies it only while src/main/java/ui/launcher/clicks/LauncherClickListener.kt
// waits in build/pending (the sidebar issue), so that LiuDigtalClock compiles; kinds 4 and up as the real file has them.
package ui.launcher.clicks

import android.view.KeyEvent
import android.view.View
import com.weather.widget.LiuDigtalClock

class LauncherClickListener(@JvmField val target: KeyEvent.Callback, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type > 3) LiuDigtalClock.handleClick(target as LiuDigtalClock)
    }
}
