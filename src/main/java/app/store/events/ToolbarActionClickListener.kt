/*
 * Sends a toolbar or widget click, by the integer action code, to an action on the search screen,
 * theme preview config, wallpaper list, store, sidebar, video clip screen or weather clock. Each
 * branch casts target to its own type. Codes 0 to 5 are matched, and any other code runs the
 * weather clock branch. No state is kept between clicks.
 */
package app.store.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.fragment.WallpaperListFragment
import com.tortadex.ui.ColorPickerDialog
import com.model.s.slidingmenu.custom.SidebarEditActivity
import com.model.s.slidingmenu.lib.SidebarLayoutCustom
import com.model.s10.launcher.R
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity
import fragment.ThemePreviewConfigFragment

/**
 * Click listener shared by several screens; [action] selects what a click does:
 * (0) search back button, (1) color picker, (2) open wallpaper search, (3) open the theme store tab,
 * (4) open the sidebar editor, (5) video clip action, (6) weather clock.
 */
class ToolbarActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val activity = target as ThemeSearchMainActivity
                // Clears the search text first; leaves the screen only when it is already empty
                if(activity.binding.editText.getText().length > 0) {
                    activity.binding.editText.setText("")
                    activity.binding.resultLayout.setVisibility(View.GONE)
                    activity.binding.historyLayout.setVisibility(View.VISIBLE)
                } else {
                    activity.finish()
                }
            }
            // Builds a color picker with four columns, titled from dialog_color_picker; a chosen
            // color goes to onOpacitySelected with the fragment.
            1 -> {
                val fragment = target as ThemePreviewConfigFragment
                val colorDialog = ColorPickerDialog()
                // The same style resource is passed for both arguments.
                colorDialog.setStyle(R.style.Wallpaper_Category, R.style.Wallpaper_Category)
                val args = Bundle()
                args.putInt("title_id", R.string.dialog_color_picker)
                args.putInt("columns", 4)
                args.putInt("size", 0)
                colorDialog.setArguments(args)
                colorDialog.setColors(-1, ColorPickerDialog.DEFAULT_COLORS)
                // Shown through the activity's framework fragment manager under the tag
                // colorDialog; the selection listener is attached right after.
                colorDialog.show(fragment.requireActivity().getFragmentManager(), "colorDialog")
                colorDialog.setOnColorSelectedListener { color ->
                    ThemePreviewConfigFragment.onOpacitySelected(fragment, color)
                }
            }
            2 -> {
                ThemeSearchMainActivity.start(
                    (target as WallpaperListFragment).requireActivity(),
                    "wallpaper")
            }
            3 -> {
                // Here target itself must be a Context, unlike the other branches, which cast to a
                // view or fragment and ask it for one.
                KKStoreTabHostActivity.launch("THEME", target as Context, false, 0)
            }
            4 -> {
                // The sidebar layout's own context starts the editor, with isDark passed as false.
                val context = (target as SidebarLayoutCustom).getContext()
                val intent: Intent = Intent(context, SidebarEditActivity::class.java)
                intent.putExtra("isDark", false)
                context.startActivity(intent)
            }
            5 -> {
                // The whole action is delegated to MainActivity.handleClick with the cast
                // activity.
                MainActivity.handleClick(target as MainActivity)
            }
            else -> {
                // Reached for code 6 and any code above 5: weather opens from the clock's context,
                // then the clock view is refreshed.
                val clock = target as LiuDigtalClock
                WidgetWeatherActivity.openWeather(clock.getContext())
                WidgetWeatherActivity.updateClockView(clock);
            }
        }
    }
}
