/*
 * Searches the store's themes or wallpapers by case-insensitive substring of the name, chosen by
 * the kind extra. Each search first moves the query to the front of a per-kind history kept in
 * SharedPreferences, then fetches the matching catalogue, filters it and swaps the history words
 * for a result list. History is read back in onCreate and shown as tappable labels. mKind must be
 * set before history or search runs, since both build the preference key from it.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.databinding.ActivityThemeSearchMainBinding;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import app.store.events.FeedClickListener;
import app.store.events.ItemClickListener;
import app.store.events.NavigationClickListener;
import app.store.events.ToolbarActionClickListener;
import bean.FavoriteItem;
import bean.ThemeItem;
import util.ViewUtils;

/** Searches the store's themes or wallpapers by name; earlier queries show as history words. */
public class ThemeSearchMainActivity extends AppCompatActivity {
    public ActivityThemeSearchMainBinding binding;
    private String mKind;

    /** kind: "theme" or "wallpaper". */
    public static void start(Activity activity, String kind) {
        activity.startActivity(new Intent(activity, ThemeSearchMainActivity.class).putExtra("kind", kind));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme_search_main);
        mKind = getIntent().getStringExtra("kind");
        binding.backButton.setOnClickListener(new ToolbarActionClickListener(this, 0));
        binding.clearButton.setOnClickListener(new NavigationClickListener(this, 1));
        // Every editor action, not only the search key, runs a search on the trimmed text;
        // returning true marks the action handled.
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        // Labels follow the stored order, newest query first.
        for (String word : history()) {
            TextView label = ViewUtils.label(this, word);
            label.setOnClickListener(new FeedClickListener(1, this, label));
            binding.historyLayout.addView(label);
        }
    }

    /**
     * Private preferences file holding one key per kind, e.g. history_theme or history_wallpaper.
     */
    private SharedPreferences prefs() {
        return getSharedPreferences("store_search", Context.MODE_PRIVATE);
    }

    private LinkedHashSet<String> history() {
        // Stored as one newline-joined string; an empty string gives an empty set, because
        // splitting it would yield one empty word. LinkedHashSet keeps the order and drops
        // repeats.
        String words = prefs().getString("history_" + mKind, "");
        return new LinkedHashSet<>(words.isEmpty() ? new ArrayList<>() : Arrays.asList(words.split("\n")));
    }

    /**
     * Example: history b, a and query a store a, b: the query goes in first, so a repeat moves to
     * the front instead of appearing twice.
     */
    private void search(String query) {
        // A blank query does nothing, not even touch the history.
        if (query.isEmpty()) return;
        LinkedHashSet<String> words = new LinkedHashSet<>();
        words.add(query);
        words.addAll(history());
        prefs().edit().putString("history_" + mKind, TextUtils.join("\n", words)).apply();
        // Any kind other than theme searches the wallpaper catalogue.
        StoreClient.load(this, "theme".equals(mKind) ? "store/themes.json" : "store/wallpapers.json", json -> {
            ArrayList<FavoriteItem> results = new ArrayList<>();
            ArrayList<? extends FavoriteItem> items = "theme".equals(mKind) ? ThemeItem.parseThemes(json) : FavoriteItem.parseWallpapers(json);
            for (int i = 0; items != null && i < items.size(); i++) {
                // Both sides are lowercased with Locale.ROOT so matching does not change with the
                // device language; e.g. query dark matches Dark Blue.
                String name = items.get(i).getName().toLowerCase(Locale.ROOT);
                if (name.contains(query.toLowerCase(Locale.ROOT))) results.add(items.get(i));
            }
            // Each search gets a new adapter, and the history words are hidden in favour of the
            // results.
            binding.resultList.setAdapter(new ResultAdapter(this, results));
            binding.historyLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        });
    }

    /** The found items; a tap opens a theme's details or the wallpapers found. */
    public static class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final ArrayList<FavoriteItem> mItems;

        ResultAdapter(Context context, ArrayList<FavoriteItem> items) {
            mContext = context;
            mItems = items;
        }

        /**
         * Themes open their detail screen; any other item opens the wallpaper pager over all
         * results, starting at the item's index. A theme search fills results only with ThemeItem,
         * so only wallpaper searches reach the pager.
         */
        public static void onItemClick(ResultAdapter adapter, FavoriteItem item) {
            if (item instanceof ThemeItem) {
                ThemeDetailActivity.start(adapter.mContext, (ThemeItem) item);
            } else {
                WallpaperDetailPagerActivity.start(adapter.mContext, adapter.mItems, adapter.mItems.indexOf(item));
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare label TextView; bind casts itemView back to TextView to set the
            // name.
            return new RecyclerView.ViewHolder(ViewUtils.label(parent.getContext(), "")) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mItems.get(position).getName());
            holder.itemView.setOnClickListener(new ItemClickListener(0, this, mItems.get(position)));
        }
    }
}
