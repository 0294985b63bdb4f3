/*
 * Sends a click, by the integer action code, to the theme detail action, the preview config,
 * closing a category screen or opening theme search. Only the detail branch has logic: it checks
 * installation, then prime access, then the apply button state, and acts on the first that
 * matches.
 */
package app.store.events

import android.content.Intent
import android.view.View
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.WallpaperEachCategoryActivity
import com.welrovan.theme.store.fragment.ThemeListFragment

/**
 * Click listener shared by several screens; [action] selects what a click does:
 * (0) theme detail action, (1) theme preview config, (2) close the category screen, (3) open theme search.
 */
class ThemeActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val activity = target as ThemeDetailActivity
                // An installed theme goes to preview; an uninstalled prime theme for a non-prime
                // user goes to the prime screen; otherwise handleThemeAction runs only when the
                // apply button state is 0.
                if(activity.isThemeInstalled()) {
                    ThemePreviewActivity.ThemePreviewLauncher.start(activity, activity.getThemeItem())
                } else if(activity.getThemeItem().isPrime && !KKStoreTabHostActivity.isPrimeUser(activity)) {
                    val intent: Intent = Intent("com.welrovan.PrimeActivity")
                    intent.setPackage(activity.getPackageName())
                    intent.setFlags(268435456)
                    // If the prime screen cannot start, the theme action runs instead, so the tap
                    // still has an effect.
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        activity.handleThemeAction()
                        e.printStackTrace()
                    }
                } else if(activity.getBinding().applyButton.getState() == 0) {
                    activity.handleThemeAction()
                }
            }
            1 -> (target as ThemePreviewActivity).run { showConfigFragment(this) }
            2 -> (target as WallpaperEachCategoryActivity).finish()
            else -> {
                val fragment = target as ThemeListFragment
                // getActivity() is asserted non-null, so a click after the fragment is detached
                // throws.
                ThemeSearchMainActivity.start(fragment.getActivity()!!, "theme")
            }
        }
    }
}
