/*
 * Sends a click, by the integer action code, to a theme list action, clearing the search, going
 * back from the preview config fragment or opening the parallax wallpaper screen. The target is
 * cast to the type the chosen branch needs; there is no extra object.
 */
package app.store.events

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.welrovan.theme.store.ThemeListAdapter
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.model.s.widget.ParallaxWallpaperDisplayWidgetView
import com.gallerio.compat.ParallaxWallpaperActivity
import fragment.ThemePreviewConfigFragment

/**
 * Click listener shared by several screens; [action] selects what a click does:
 * (0) theme list action, (1) clear the search text, (2) go back from the config fragment, (3) open the parallax wallpaper screen.
 */
class NavigationClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> ThemeListAdapter.onActionClick(target as ThemeListAdapter)
            1 -> {
                val activity = target as ThemeSearchMainActivity
                // Besides emptying the box, the result list is hidden and the history list shown,
                // matching the back button of the search screen when text is present.
                activity.binding.editText.setText("")
                activity.binding.resultLayout.setVisibility(View.GONE)
                activity.binding.historyLayout.setVisibility(View.VISIBLE)
            }
            2 -> (target as ThemePreviewConfigFragment).requireActivity().onBackPressed()
            else -> {
                val ctx = (target as ParallaxWallpaperDisplayWidgetView).getContext()
                val intent = Intent()
                intent.setComponent(ComponentName(ctx, ParallaxWallpaperActivity::class.java))
                // The new-task flag is set because the start uses a widget view's context, which
                // need not be an activity; a failed start is swallowed, so the click then does
                // nothing.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    ctx.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
