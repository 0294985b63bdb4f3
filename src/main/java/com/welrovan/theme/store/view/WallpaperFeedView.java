/*
 * Shows a vertical list of store wallpapers backed by mItems and refilled on each attach from
 * store/wallpapers.json. The load callback runs on the main thread. It replaces mItems with the
 * entries that match mCategory, reads each one's like state from FavoriteHelper, and notifies the
 * adapter. The adapter binds the rows and passes the whole list and the tapped position to the
 * detail pager. setCategory affects only loads that start after it is called.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;

import app.store.events.LikeToggleClickListener;
import bean.FavoriteItem;
import fragment.ItemViewHolder;
import util.FavoriteHelper;

/** The store's wallpapers (of one category when set): a tap opens them in the pager, the heart likes one. */
public class WallpaperFeedView extends RecyclerView {
    /**
     * The adapter reads this list directly, so it changes only together with notifyDataSetChanged
     * in the load callback.
     */
    private final ArrayList<FavoriteItem> mItems = new ArrayList<>();
    /**
     * Null means no filter: every parsed wallpaper is shown.
     */
    private String mCategory;

    public WallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ItemViewHolder>() {
            @Override
            public int getItemCount() {
                return mItems.size();
            }

            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.wallpaper_feed_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                holder.bind(mItems.get(position));
                // Listeners are set on every bind because a holder is reused for other positions.
                holder.binding().likeIcon.setOnClickListener(
                        new LikeToggleClickListener(mItems.get(position), holder.binding(), 1, WallpaperFeedView.this));
                // The pager receives mItems itself and the position captured at bind time.
                holder.itemView.setOnClickListener(v -> WallpaperDetailPagerActivity.start(getContext(), mItems, position));
            }
        });
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StoreClient.load(getContext(), "store/wallpapers.json", json -> {
            ArrayList<FavoriteItem> items = FavoriteItem.parseWallpapers(json);
            // Clearing before refilling makes a repeated attach replace the rows rather than
            // append to them; a null parse result leaves the list empty.
            mItems.clear();
            for (int i = 0; items != null && i < items.size(); i++) {
                // With mCategory "Nature", an item of category "City" is skipped; with mCategory
                // null, every item passes.
                if (mCategory != null && !mCategory.equals(items.get(i).getCategory())) continue;
                // The like state is read once per item at load time, before it is shown.
                items.get(i).setLiked(FavoriteHelper.isLiked(getContext(), items.get(i).getId()));
                mItems.add(items.get(i));
            }
            getAdapter().notifyDataSetChanged();
        });
    }
}
