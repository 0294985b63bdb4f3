/*
 * Shows the wallpapers from the launching intent in a full-screen grid. The title comes from the
 * intent, and the toolbar has a back arrow.
 */
package com.tortadex.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.model.s10.launcher.R;

/**
 * "View all": the wallpapers of extra_wallpaper_items in the grid, under the title extra_title.
 */
public class WallpaperListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("extra_title"));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        WallpaperRecyclerView grid = findViewById(R.id.wallpaper_grid);
        // disableVideo is set before show, so the buildRows call inside show already runs with it
        // in effect.
        grid.rows.disableVideo();
        grid.show(getIntent().getParcelableArrayListExtra("extra_wallpaper_items"));
    }
}
