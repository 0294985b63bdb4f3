package fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import bean.FavoriteItem;
import databinding.WallpaperFeedItemBinding;

/** A wallpaper row of a store feed: the item it shows and the row's binding. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final WallpaperFeedItemBinding mBinding;
    private FavoriteItem mItem;

    public ItemViewHolder(WallpaperFeedItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public FavoriteItem item() {
        return mItem;
    }

    public WallpaperFeedItemBinding binding() {
        return mBinding;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Shows the item's name, like icon and count. */
    public void bind(FavoriteItem item) {
        mItem = item;
        mBinding.wallpaperName.setText(item.getName());
        mBinding.likeIcon.setImageResource(item.isLiked() ? R.drawable.ic_love_selected : R.drawable.ic_love);
        mBinding.likeText.setText(String.valueOf(item.getLikeCount()));
    }
}
