// Placeholder: build/res.sh copies it only while src/main/java/app/store/events/NavigationClickListener.kt
// waits in build/pending (the theme store), with the one action the parallax widget uses (3).
package app.store.events

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.model.s.widget.ParallaxWallpaperDisplayWidgetView
import com.gallerio.compat.ParallaxWallpaperActivity

class NavigationClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 3) {
            val ctx = (target as ParallaxWallpaperDisplayWidgetView).getContext()
            val intent = Intent()
            intent.setComponent(ComponentName(ctx, ParallaxWallpaperActivity::class.java))
            intent.setFlags(268435456)
            try {
                ctx.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
    }
}
