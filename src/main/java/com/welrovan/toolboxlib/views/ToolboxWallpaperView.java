/*
 * Lists the store's wallpapers from store/wallpapers.json as labels, once the load answers on the
 * main thread. Each label's FeedClickListener gets a new WallpaperBean that wraps that item, plus
 * this view.
 */
package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;

import app.store.events.FeedClickListener;
import bean.FavoriteItem;
import util.ViewUtils;

/** The store's wallpapers to pick from. */
public class ToolboxWallpaperView extends LinearLayout {
    /**
     * Wraps one FavoriteItem for the click listener; the view keeps no list of these beans.
     */
    public static class WallpaperBean {
        private final FavoriteItem mItem;

        public WallpaperBean(FavoriteItem item) {
            mItem = item;
        }

        public FavoriteItem getWallpaperItem() {
            return mItem;
        }
    }

    public ToolboxWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        StoreClient.load(context, "store/wallpapers.json", json -> {
            ArrayList<FavoriteItem> items = FavoriteItem.parseWallpapers(json);
            // No trailing entry is added, so a null list leaves the view empty.
            for (int i = 0; items != null && i < items.size(); i++) {
                TextView label = ViewUtils.label(context, items.get(i).getName());
                label.setOnClickListener(new FeedClickListener(3, new WallpaperBean(items.get(i)), this));
                addView(label);
            }
        });
    }
}
