/*
 * Filters a wallpaper list and pushes the result to a grid. The setters may run before the view
 * exists: each stores its value and calls refresh, which returns early until onCreateView has
 * found the grid, and onCreateView then calls refresh once more. Every refresh rebuilds the shown
 * list and the top-likes strip from scratch, and it reads the category from the arguments each
 * time.
 */
package com.gallerio.compat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.model.s10.launcher.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperRecyclerView;

import java.util.ArrayList;

import r4.WallpaperPrefs;

/**
 * One page of the parallax screen: category 1 lists the catalogue under its most liked strip
 * (without the "parallax" category while parallax is off); category 8 ("Mine") offers the creation
 * tools and lists the liked wallpapers.
 */
public class WallpaperFragment extends Fragment {
    private boolean parallaxEnabled = true;
    /**
     * Starts at "done", so the state text stays hidden until a caller reports loading or an error.
     */
    private int loadState = 2;
    private ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private WallpaperRecyclerView grid;
    private TextView stateView;

    /** Kept in the arguments, so a restored page keeps it. */
    public void setCategory(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    public void setParallaxEnabled(boolean enabled) {
        parallaxEnabled = enabled;
        refresh();
    }

    /** 0 loading, 1 error, 2 done. */
    public void setLoadState(int state) {
        loadState = state;
        refresh();
    }

    public void setWallpapers(ArrayList<WallpaperItem> items) {
        wallpapers = items;
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_fragment, container, false);
        grid = view.findViewById(R.id.wallpaper_grid);
        stateView = view.findViewById(R.id.load_state);
        // Only category 8 turns on the creation rows. Any other category, or missing arguments, is
        // treated as the catalogue page.
        boolean mine = getArguments() != null && getArguments().getInt("category") == 8;
        grid.rows.setShowDiy(mine);
        grid.rows.setShowPicMotion(mine);
        if (!mine) {
            grid.rows.disableVideo();
        }
        refresh();
        return view;
    }

    private void refresh() {
        if (grid == null) {
            return;
        }
        stateView.setVisibility(loadState == 2 ? View.GONE : View.VISIBLE);
        // The text is set even while hidden, so it is already correct when the view reappears.
        // States 0 and 2 both choose the loading text.
        stateView.setText(loadState == 1 ? R.string.wallpaper_load_failed : R.string.wallpaper_loading);
        ArrayList<WallpaperItem> shown = new ArrayList<>();
        ArrayList<WallpaperItem> topLikes = new ArrayList<>();
        boolean mine = getArguments() != null && getArguments().getInt("category") == 8;
        for (WallpaperItem item : wallpapers) {
            // On Mine, only liked items are kept. On other pages, items in the "parallax" category
            // are dropped, but only while parallax is off.
            if (mine ? WallpaperPrefs.isLiked(requireContext(), item.getName())
                    : parallaxEnabled || !TextUtils.equals(item.getCategory(), "parallax")) {
                shown.add(item);
            }
        }
        if (!mine) {
            for (WallpaperItem item : shown) {
                // Items with zero likes never reach the strip. On Mine, the strip stays empty.
                if (item.getLikes() > 0) {
                    topLikes.add(item);
                }
            }
            // Sorts by likes, largest first: 5, 12, 3 becomes 12, 5, 3. List.sort is stable, so
            // items with equal likes keep their list order.
            topLikes.sort((a, b) -> b.getLikes() - a.getLikes());
        }
        grid.rows.setTopLikes(topLikes);
        grid.show(shown);
    }
}
