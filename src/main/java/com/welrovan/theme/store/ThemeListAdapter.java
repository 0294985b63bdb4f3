/*
 * Loads the store's theme catalogue and shows each theme's name, like icon and count in a
 * theme_item row. load hides the retry view, fetches store/themes.json, and either shows retry
 * when parsing gives null or replaces all items with the parsed ones, each marked liked from
 * FavoriteHelper. The retry view also supplies the Context for loading, likes and starting the
 * detail screen. Holder's static create and show are reused by ThemeDetailActivity's adapter.
 */
package com.welrovan.theme.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;

import app.store.events.FeedClickListener;
import bean.ThemeItem;
import databinding.ThemeItemBinding;
import util.FavoriteHelper;

/** The store's themes, loaded from the catalogue; a tap opens a theme's details, retry loads again. */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.Holder> {
    /** A row bound to layout theme_item. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ThemeItemBinding binding;

        public Holder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static Holder create(ViewGroup parent) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.theme_item, parent, false));
        }

        /** Shows the theme's name (marked when prime), like icon and count. */
        public static void show(ThemeItemBinding binding, ThemeItem item) {
            // A prime theme shows its name plus " · Prime", e.g. Dark becomes Dark · Prime.
            binding.themeName.setText(item.isPrime() ? item.getThemeName() + " · Prime" : item.getThemeName());
            binding.likeIcon.setImageResource(item.isLiked() ? R.drawable.ic_love_selected : R.drawable.ic_love);
            binding.likeText.setText(String.valueOf(item.getLikeCount()));
        }
    }

    /**
     * Cleared and refilled by each successful load, so retrying does not duplicate rows.
     */
    final ArrayList<ThemeItem> mItems = new ArrayList<>();
    private final View mRetry;

    /** retry shows when the catalogue cannot be loaded. */
    public ThemeListAdapter(View retry) {
        mRetry = retry;
    }

    public void load() {
        // Retry is hidden at the start of every load and shown again only if this load fails to
        // parse.
        mRetry.setVisibility(View.GONE);
        StoreClient.load(mRetry.getContext(), "store/themes.json", json -> {
            ArrayList<ThemeItem> items = ThemeItem.parseThemes(json);
            // A null parse keeps the old rows and only shows retry; an empty list instead clears
            // them.
            if (items == null) {
                mRetry.setVisibility(View.VISIBLE);
                return;
            }
            for (ThemeItem item : items) item.setLiked(FavoriteHelper.isLiked(mRetry.getContext(), item.getId()));
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        });
    }

    /**
     * The retry view's Context may not be an Activity; start then adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void onThemeClick(ThemeListAdapter adapter, ThemeItem item) {
        ThemeDetailActivity.start(adapter.mRetry.getContext(), item);
    }

    public static void onActionClick(ThemeListAdapter adapter) {
        adapter.load();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return Holder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Holder.show(holder.binding, mItems.get(position));
        // A new listener per bind ties the row to the item now at this position.
        holder.itemView.setOnClickListener(new FeedClickListener(0, this, mItems.get(position)));
    }
}
