/*
 * Builds its screen in code: a vertical layout with a label naming the category on top and a
 * WallpaperFeedView for that category filling the rest. The category comes from the intent extra
 * that start puts in.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.view.WallpaperFeedView;

import app.store.events.ThemeActionClickListener;
import util.ViewUtils;

/** The wallpapers of one category, with a close button. */
public class WallpaperEachCategoryActivity extends AppCompatActivity {
    public static void start(Context context, String category) {
        context.startActivity(new Intent(context, WallpaperEachCategoryActivity.class).putExtra("category", category));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The label reads the store_back string, a middle dot and the category name.
        TextView close = ViewUtils.label(this, getString(R.string.store_back) + " · " + getIntent().getStringExtra("category"));
        close.setOnClickListener(new ThemeActionClickListener(this, 2));
        root.addView(close);
        WallpaperFeedView feed = new WallpaperFeedView(this, null);
        feed.setCategory(getIntent().getStringExtra("category"));
        // Height 0 with weight 1 gives the feed all the height left under the label.
        root.addView(feed, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
