/*
 * Shows one store theme: its name, a wallpaper preview fetched into the cache, a button labelled
 * download or apply, and a list of the catalogue's other themes with their like state. The theme
 * arrives as a serialized intent extra and is kept in mThemeItem, which every later method reads,
 * so onCreate must set it first. handleThemeAction downloads every file the item lists, shows
 * progress on the button, and on success marks the item downloaded and opens the preview screen.
 * ThemeAdapter keeps a like in step between the item, its row and FavoriteHelper.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.taboola.android.utils.AppUtils;
import com.welrovan.theme.store.databinding.ActivityThemeDetailBinding;
import com.welrovan.theme.store.utils.StoreClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.store.events.LikeToggleClickListener;
import app.store.events.ThemeActionClickListener;
import bean.ThemeItem;
import databinding.ThemeItemBinding;
import util.FavoriteHelper;
import util.ThemeUtil;

/** A store theme: its wallpaper, the download/apply button, and the other themes with their likes. */
public class ThemeDetailActivity extends AppCompatActivity {
    private ActivityThemeDetailBinding mBinding;
    private ThemeItem mThemeItem;

    /**
     * Outside an Activity there is no task to start into, so the intent gets
     * FLAG_ACTIVITY_NEW_TASK; the item travels as a Serializable extra under theme_item.
     */
    public static void start(Context context, ThemeItem item) {
        Intent intent = new Intent(context, ThemeDetailActivity.class).putExtra("theme_item", item);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_theme_detail);
        // Expects a ThemeItem under theme_item, as start puts it; every following line reads
        // fields of it.
        mThemeItem = (ThemeItem) getIntent().getSerializableExtra("theme_item");
        mBinding.themeName.setText(mThemeItem.getThemeName());
        // The label is chosen once here from whether all listed files are on disk;
        // handleThemeAction sets it again after a download.
        mBinding.applyButton.setText(isThemeInstalled() ? R.string.theme_apply : R.string.theme_download);
        mBinding.applyButton.setOnClickListener(new ThemeActionClickListener(this, 0));
        // The preview is cached under the theme's id and comes from wallpaper.jpg in the theme's
        // store folder; no progress callback is passed, and the bitmap is decoded from the cached
        // file when the download reports back.
        File preview = new File(getCacheDir(), "previews/" + mThemeItem.getId() + ".jpg");
        StoreClient.download(this, Collections.singletonList(themePath("wallpaper.jpg")), Collections.singletonList(preview), null,
                ok -> mBinding.preview.setImageBitmap(BitmapFactory.decodeFile(preview.getPath())));
        ThemeAdapter adapter = new ThemeAdapter();
        mBinding.themeList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.themeList.setAdapter(adapter);
        // The whole catalogue is fetched again: the shown theme is skipped by id, and each other
        // theme gets its liked flag from FavoriteHelper before it is added. A null parse leaves
        // the list empty, and notifyDataSetChanged runs either way.
        StoreClient.load(this, "store/themes.json", json -> {
            ArrayList<ThemeItem> items = ThemeItem.parseThemes(json);
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.get(i).getId().equals(mThemeItem.getId())) continue;
                items.get(i).setLiked(FavoriteHelper.isLiked(this, items.get(i).getId()));
                adapter.mItems.add(items.get(i));
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Store path of a file in this theme's folder, e.g. a theme named Dark and file wallpaper.jpg
     * give store/themes/Dark/wallpaper.jpg.
     */
    private String themePath(String file) {
        return "store/themes/" + mThemeItem.getThemeName() + "/" + file;
    }

    public ThemeItem getThemeItem() {
        return mThemeItem;
    }

    public ActivityThemeDetailBinding getBinding() {
        return mBinding;
    }

    /** Installed once every file of the theme is in its folder (a failed download leaves one out). */
    public boolean isThemeInstalled() {
        // A theme whose file list is empty counts as installed, since the loop never runs.
        for (String file : mThemeItem.getFiles()) {
            if (!new File(ThemeUtil.themeDir(mThemeItem.getThemeName()), file).exists()) return false;
        }
        return true;
    }

    /** Downloads the theme's files into its folder with the progress on the button, then opens its preview. */
    public void handleThemeAction() {
        // Remote paths and local files are built in step, so entry i of paths pairs with entry i
        // of files.
        File dir = new File(AppUtils.themesDir, mThemeItem.getThemeName());
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<File> files = new ArrayList<>();
        for (String file : mThemeItem.getFiles()) {
            paths.add(themePath(file));
            files.add(new File(dir, file));
        }
        // The button is in state 1 during the download and back in state 0 after it; progress goes
        // through runOnUiThread so the button is only touched on the UI thread.
        mBinding.applyButton.setState(1);
        StoreClient.download(this, paths, files, progress -> runOnUiThread(() -> mBinding.applyButton.updateProgress("", progress)),
                ok -> {
                    mBinding.applyButton.setState(0);
                    mBinding.applyButton.setText(ok ? R.string.theme_apply : R.string.theme_download);
                    // On failure only the download label comes back; on success the item is
                    // flagged downloaded before the preview starts, so the preview gets the flag.
                    if (!ok) return;
                    mThemeItem.setDownloaded(true);
                    ThemePreviewActivity.ThemePreviewLauncher.Companion.start(this, mThemeItem);
                });
    }

    /** The other themes of the store; the heart likes or unlikes one. */
    public static class ThemeAdapter extends RecyclerView.Adapter<ThemeListAdapter.Holder> {
        /**
         * Filled by onCreate's catalogue callback, which adds to it directly.
         */
        final ArrayList<ThemeItem> mItems = new ArrayList<>();

        /**
         * Flips the item's like: adds or removes it in the favourites, stores the new flag under
         * its id, moves the count by one and redraws the row from the item. Example: liked false
         * with count 5 becomes liked true with count 6.
         */
        public static void onItemClick(ThemeAdapter adapter, ThemeItem item, ThemeItemBinding binding) {
            Context context = binding.getRoot().getContext();
            boolean liked = !item.isLiked();
            if (liked) {
                FavoriteHelper.addFavorite(context, item);
            } else {
                FavoriteHelper.removeFavorite(context, item);
            }
            FavoriteHelper.setLiked(context, item.getId(), liked);
            item.setLiked(liked);
            item.setLikeCount(item.getLikeCount() + (liked ? 1 : -1));
            ThemeListAdapter.Holder.show(binding, item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @NonNull
        @Override
        public ThemeListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ThemeListAdapter.Holder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeListAdapter.Holder holder, int position) {
            ThemeListAdapter.Holder.show(holder.binding, mItems.get(position));
            // A fresh listener on each bind means a recycled row's heart acts on the item now
            // shown there.
            holder.binding.likeIcon.setOnClickListener(new LikeToggleClickListener(this, mItems.get(position), 0, holder.binding));
        }
    }
}
