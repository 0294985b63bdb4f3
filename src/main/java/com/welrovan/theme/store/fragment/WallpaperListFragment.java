/*
 * Inflates the wallpaper tab, wires its search button, and fills the categories row once the
 * store's wallpaper list arrives. StoreClient.load reads store/wallpapers.json off the main thread
 * and runs the callback on the main thread. There the parsed items are reduced to their distinct
 * category names, and each name becomes a chip that opens that category's screen.
 */
package com.welrovan.theme.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.store.events.ToolbarActionClickListener;
import bean.FavoriteItem;
import util.ViewUtils;

/** The store's wallpaper tab: search, a strip of themes, the categories, the user's live wallpapers, the wallpapers. */
public class WallpaperListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_list_fragment, container, false);
        view.findViewById(R.id.search_button).setOnClickListener(new ToolbarActionClickListener(this, 2));
        LinearLayout categories = view.findViewById(R.id.categories);
        StoreClient.load(inflater.getContext(), "store/wallpapers.json", json -> {
            ArrayList<FavoriteItem> items = FavoriteItem.parseWallpapers(json);
            // The LinkedHashSet drops repeated categories and keeps the order in which each first
            // appears, so categories A, B, A give the chips A, B.
            LinkedHashSet<String> names = new LinkedHashSet<>();
            // The null check runs before each size call, so a null list adds no chips.
            for (int i = 0; items != null && i < items.size(); i++) names.add(items.get(i).getCategory());
            for (String name : names) {
                TextView chip = ViewUtils.label(categories.getContext(), name);
                // Each loop pass has its own name, so each chip's lambda opens its own category.
                chip.setOnClickListener(v -> WallpaperEachCategoryActivity.start(v.getContext(), name));
                categories.addView(chip);
            }
        });
        // The view is returned before the load finishes, and the chips are added to the row later.
        return view;
    }
}
