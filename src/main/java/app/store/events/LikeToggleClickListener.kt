/*
 * Handles a like tap: code 0 hands the adapter, theme and item binding to the detail adapter, and
 * any other code flips a wallpaper feed item's like state. The flip updates the icon, the stored
 * favorites and liked flag, the in-memory count and the shown count in one pass, so they stay in
 * step.
 */
package app.store.events

import android.view.View
import bean.FavoriteItem
import bean.ThemeItem
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.s10.launcher.R
import databinding.ThemeItemBinding
import databinding.WallpaperFeedItemBinding
import util.FavoriteHelper

/**
 * Like-toggle click listener: (0) forwards to the theme detail adapter, otherwise toggles a wallpaper feed item's like state.
 */
class LikeToggleClickListener(
    val bean: Any,
    val binding: Any,
    val action: Int,
    val itemView: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> ThemeDetailActivity.ThemeAdapter.onItemClick(bean as ThemeDetailActivity.ThemeAdapter, binding as ThemeItem, itemView as ThemeItemBinding)
            else -> {
                val item = bean as FavoriteItem
                val itemBinding = binding as WallpaperFeedItemBinding
                val feedView = itemView as WallpaperFeedView
                // The branch follows the state before the tap: a liked item with count 10 gets the
                // plain heart, leaves favorites and drops to 9.
                if(item.isLiked) {
                    itemBinding.likeIcon.setImageResource(R.drawable.ic_love)
                    FavoriteHelper.removeFavorite(feedView.getContext(), item)
                    FavoriteHelper.setLiked(feedView.getContext(), item.id, false)
                    --item.likeCount
                } else {
                    itemBinding.likeIcon.setImageResource(R.drawable.ic_love_selected)
                    FavoriteHelper.addFavorite(feedView.getContext(), item)
                    FavoriteHelper.setLiked(feedView.getContext(), item.id, true)
                    ++item.likeCount
                }

                // Flipped only after the branch, since both branches read the old value.
                item.isLiked = !item.isLiked
                itemBinding.likeText.setText(item.likeCount.toString())
            }
        }
    }
}
