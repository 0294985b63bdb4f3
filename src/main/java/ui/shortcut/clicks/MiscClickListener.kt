/*
 * Dispatches a click by the constructor's type to one of four targets: a search action, closing a
 * theme preview, toggling a like on a list item holder, or, for any other type, the notification
 * toolbar's more screen. The like toggle keeps the icon, the favorites store, the stored liked
 * flag and the shown count in step. It flips the item's own flag last.
 */
package ui.shortcut.clicks

import android.view.View
import com.example.search.SearchActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity
import com.model.s10.launcher.R
import util.FavoriteHelper
import fragment.ItemViewHolder

class MiscClickListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as SearchActivity).apply {
                SearchActivity.handleActionClick(this)
            }

            1 -> (target as ThemePreviewActivity).apply {
                finish()
            }

            2 -> (target as ItemViewHolder).apply {
                // Branches on the state before the toggle, e.g. liked with count 5 gives icon
                // ic_love, count 4, then isLiked false.
                if (item().isLiked) {
                    binding().likeIcon.setImageResource(R.drawable.ic_love)
                    FavoriteHelper.removeFavorite(context, item())
                    FavoriteHelper.setLiked(context, item().id, false)
                    item().likeCount--
                } else {
                    binding().likeIcon.setImageResource(R.drawable.ic_love_selected)
                    FavoriteHelper.addFavorite(context, item())
                    FavoriteHelper.setLiked(context, item().id, true)
                    item().likeCount++
                }
                // The flag is flipped once, after the branch, so the next click takes the other
                // branch.
                item().isLiked = !item().isLiked
                // Shows the count after the change, e.g. an unliked item with count 5 shows 6.
                binding().likeText.text = item().likeCount.toString()
            }

            else -> (target as NotificationToolbarMoreActivity).apply {
                NotificationToolbarMoreActivity.handleClick(this)
            }
        }
    }
}
