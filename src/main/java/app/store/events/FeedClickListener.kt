/*
 * Routes a view click to one of four screen actions picked by the integer action code, casting the
 * untyped target and extra to the types that branch expects. A wrong pairing of code and objects
 * fails with a ClassCastException only when the view is clicked. Nothing is kept between clicks.
 */
package app.store.events

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import bean.ThemeItem
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemeListAdapter
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.ThemeFeedView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView

/**
 * Click listener shared by several screens; [action] selects what a click does:
 * (0) theme list item, (1) copy a search word into the search box, (2) open theme details, (3) return the chosen toolbox wallpaper.
 */
class FeedClickListener(
    val action: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> {
                ThemeListAdapter.onThemeClick(target as ThemeListAdapter, extra as ThemeItem)
            }
            1 -> {
                val activity = target as ThemeSearchMainActivity
                // The search box takes the tapped word's text, and the cursor goes to its end; a
                // word of 5 characters gives selection 5.
                activity.binding.editText.setText((extra as TextView).getText())
                activity.binding.editText.setSelection((extra as TextView).getText().length)
                activity.binding.editText.requestFocus()
            }
            2 -> {
                ThemeDetailActivity.start((target as ThemeFeedView).getContext(), extra as ThemeItem)
            }
            else -> {
                // Any code other than 0, 1 or 2 lands here: the wallpaper goes back to the calling
                // screen as the wallpaper_item extra with RESULT_OK, and that screen then closes.
                val intent: Intent = Intent()
                intent.putExtra("wallpaper_item", (target as ToolboxWallpaperView.WallpaperBean).getWallpaperItem())
                val wallpaperView = extra as ToolboxWallpaperView
                (wallpaperView.getContext() as Activity).setResult(Activity.RESULT_OK, intent)
                (wallpaperView.getContext() as Activity).finish()
            }
        }
    }
}
