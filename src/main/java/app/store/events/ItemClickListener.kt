/*
 * Sends a click, by the integer action code, to a search result, a live wallpaper preview, a
 * folder grid resize or a parallax popup, casting target and extra per branch. Which object is
 * target and which is extra differs by branch, so each listener must be built with the pair its
 * branch expects.
 */
package app.store.events

import android.view.View
import android.widget.PopupWindow
import bean.FavoriteItem
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.tortadex.preview.PreviewActivity
import com.tortadex.wallpaper.WallpaperItem
import com.model.s.launcher.folder.FolderSuperConfigActivity
import com.gallerio.compat.ParallaxWallpaperActivity

/**
 * Click listener shared by several screens; [action] selects what a click does:
 * (0) search result item, (1) live wallpaper preview, (2) folder grid size, (3) parallax popup.
 */
class ItemClickListener(
    val action: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> ThemeSearchMainActivity.ResultAdapter.onItemClick(target as ThemeSearchMainActivity.ResultAdapter, extra as FavoriteItem)
            1 -> {
                PreviewActivity.start(
                    (target as LiveWallpaperFeedView).getContext(),
                    extra as WallpaperItem,
                    false)
            }
            // Here extra is the activity and target the grid item, the reverse of the other
            // branches; the item's spanX and spanY set the folder layout's grid.
            2 -> {
                val activity = extra as FolderSuperConfigActivity
                val gridItem = target as FolderSuperConfigActivity.GridItem
                activity.folderSuperLayout.updateGridLayout(gridItem.spanX, gridItem.spanY)
            }
            else -> {
                // Any code other than 0, 1 or 2 reaches this branch.
                ParallaxWallpaperActivity.dismissAndHideParallax(target as ParallaxWallpaperActivity, extra as PopupWindow)
            }
        }
    }
}
