/*
 * Pages through a serialized list of store wallpapers with a ViewPager2, starting at the given
 * position. Each bound page downloads its item's picture into the cache and shows it, reporting
 * progress to that page. The apply button downloads the current item into files/wallpapers,
 * reporting through both the button and the page, and sets the decoded bitmap as the system
 * wallpaper. mPages maps each position to the page last bound there, which is how the apply
 * download finds the page to update.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.model.s10.launcher.R;
import com.tortadex.views.DownloadProgressButton;
import com.welrovan.theme.store.utils.StoreClient;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.store.events.DownloadProgressCallback;
import app.store.events.WallpaperDownloadCallback;
import bean.FavoriteItem;

/** Store wallpapers one per page, each downloading its picture; the button downloads the shown one and sets it. */
public class WallpaperDetailPagerActivity extends AppCompatActivity {
    private ArrayList<FavoriteItem> mItems;
    private ViewPager2 mPager;
    private DownloadProgressButton mApplyButton;
    /**
     * Filled in onBindViewHolder; a position not yet bound gives null from get.
     */
    private final SparseArray<WallpaperPreviewItemView> mPages = new SparseArray<>();

    public static void start(Context context, ArrayList<FavoriteItem> items, int position) {
        context.startActivity(new Intent(context, WallpaperDetailPagerActivity.class)
                .putExtra("wallpaper_items", items).putExtra("position", position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail_pager);
        mItems = (ArrayList<FavoriteItem>) getIntent().getSerializableExtra("wallpaper_items");
        mPager = findViewById(R.id.pager);
        mApplyButton = findViewById(R.id.apply_button);
        mPager.setAdapter(new PageAdapter());
        // false skips the smooth scroll, so the pager opens straight on the chosen page.
        mPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        mApplyButton.setOnClickListener(v -> setWallpaper());
    }

    private void setWallpaper() {
        // Any state but 0 means a download is running, so taps during one are ignored; state goes
        // to 1 here and back to 0 when it finishes.
        if (mApplyButton.getState() != 0) return;
        int position = mPager.getCurrentItem();
        // Kept in app files rather than the cache used by page previews, named by id, e.g. id 42
        // gives wallpapers/42.jpg.
        File file = new File(getFilesDir(), "wallpapers/" + mItems.get(position).getId() + ".jpg");
        mApplyButton.setState(1);
        StoreClient.download(this, Collections.singletonList(mItems.get(position).getUrl()), Collections.singletonList(file),
                new DownloadProgressCallback(this, mApplyButton, mPages.get(position)), ok -> {
                    mApplyButton.setState(0);
                    mApplyButton.setText(R.string.store_set_wallpaper);
                    // Decoding happens only on success; a failed download or a file that does not
                    // decode leaves the wallpaper as it was.
                    Bitmap bitmap = ok ? BitmapFactory.decodeFile(file.getPath()) : null;
                    try {
                        if (bitmap != null) WallpaperManager.getInstance(this).setBitmap(bitmap);
                    } catch (IOException ignored) {
                    }
                });
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WallpaperPreviewItemView page = new WallpaperPreviewItemView(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WallpaperPreviewItemView page = (WallpaperPreviewItemView) holder.itemView;
            // Recording the page before its download lets a later apply at this position report to
            // the same view.
            mPages.put(position, page);
            File file = new File(getCacheDir(), "previews/" + mItems.get(position).getId() + ".jpg");
            StoreClient.download(WallpaperDetailPagerActivity.this, Collections.singletonList(mItems.get(position).getUrl()),
                    Collections.singletonList(file), new WallpaperDownloadCallback(WallpaperDetailPagerActivity.this, page),
                    ok -> page.getBinding().image.setImageBitmap(BitmapFactory.decodeFile(file.getPath())));
        }
    }
}
