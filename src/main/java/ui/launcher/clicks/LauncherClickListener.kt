/*
 * Routes a click to one of five host objects chosen by the integer type given at construction. The
 * listener casts the stored target to the class that type expects and calls into it. Type 0 opens
 * the FAQ screen, 1 opens the store on its wallpaper tab and 2 resets the home launcher; 3 and
 * every other value go to a static handleClick. A target of the wrong class for its type fails
 * with a ClassCastException only when clicked.
 */
package ui.launcher.clicks

import android.content.Intent
import android.preference.CheckBoxPreference
import android.view.KeyEvent
import android.view.View
import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.midelor.launcherguide.HomeReset
import com.model.s.launcher.LauncherSetting
import com.model.s.launcher.guide.SetDefaultLauncherActivity
import com.weather.widget.LiuDigtalClock

class LauncherClickListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view is ignored; only type and target decide what happens.
        when (type) {
            0 -> (target as MainActivity).apply {
                startActivity(Intent(this, FeedbackFAQActivity::class.java))
            }

            1 -> (target as WallpaperFeedView).apply {
                KKStoreTabHostActivity.launch("WALLPAPER", context, false, 0)
            }

            2 -> (target as SetDefaultLauncherActivity).apply {
                val alreadySelectedPreference: CheckBoxPreference? =
                    LauncherSetting.mMissedCallCount
                HomeReset.reset(
                    this@apply
                )
                // Runs after HomeReset.reset, so the reset gets the activity before it closes.
                finish()
            }

            3 -> (target as com.videoclip.MainActivity).apply {
                com.videoclip.MainActivity.handleClick(this)
            }

            else -> {
                (target as LiuDigtalClock).apply {
                    LiuDigtalClock.handleClick(this)
                }
            }
        }
    }
}
