/*
 * Edits the image wall's picture list and change interval, and hands the wall's service to the
 * system's live-wallpaper chooser. onCreate loads the paths through GeneralUtils.imageWallPaths
 * into selectedPaths, which the grid adapter reads through the activity on every bind. Deleting a
 * picture and the picker's result both change that list in place and then rewrite it to the
 * preferences file as one newline-joined string. The spinner's row and the interval array match by
 * index, both when the saved value is restored and when a new one is saved.
 */
package com.midelor.wallpaperwall;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.GeneralUtils;
import com.bumptech.glide.Glide;
import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.wallpaperwall.databinding.ActivityWallpaperWallPreviewBinding;
import com.midelor.wallpaperwall.service.WallpaperWallService;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Chooses the pictures of the image wall: the grid shows them with a delete button each and an
 * add tile at the end, the preview plays the wall, the spinner chooses how often it changes picture,
 * and the button sets it as the live wallpaper.
 */
public class WallpaperWallPreviewActivity extends AppCompatActivity {
    /** The wall's preferences file and the key of its pictures, one path a line. */
    public static final String PREFS = "wallpaper_wall_prefs";
    public static final String KEY_PATHS = "selected_paths";
    /** How often the wall changes its picture, in ms; -1: on a tap (read by wallpaper.WallpaperRenderer). */
    public static final String KEY_INTERVAL = "interval_times";
    ActivityWallpaperWallPreviewBinding binding;
    /**
     * Read by the adapter on every bind and count, so a change here shows once the adapter is
     * notified.
     */
    ArrayList<String> selectedPaths;
    private WallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWallpaperWallPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectedPaths = GeneralUtils.imageWallPaths(this);
        adapter = new WallpaperAdapter(this);
        // Three columns with getItemCount of size plus one: four pictures fill row one plus one
        // cell of row two, and the add tile takes the cell after them.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.selectedCountText.setText(getString(R.string.wallpaper_select_img_label, selectedPaths.size()));
        int[] intervals = getResources().getIntArray(R.array.wallpaper_wall_interval_values);
        // With nothing saved the default is 3600000 / 6 = 600000 ms, ten minutes.
        long interval = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_INTERVAL, 3600000L / 6);
        // Picks the row whose array value equals the saved long; if no value matches, the spinner
        // keeps its first row.
        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] == interval) binding.intervalSpinner.setSelection(i);
        }
        binding.intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the value array, so the spinner's entries must be listed in
                // the same order as wallpaper_wall_interval_values.
                getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_INTERVAL, intervals[position]).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Opens the system's live-wallpaper preview with this app's WallpaperWallService already
        // chosen.
        binding.setWallpaper.setOnClickListener(v -> startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperWallService.class))));
    }

    /**
     * remove drops only the first equal string, so with a path listed twice one copy stays; the
     * shortened list is then saved at once.
     */
    static void removeSelectedPath(WallpaperWallPreviewActivity activity, String path) {
        activity.selectedPaths.remove(path);
        activity.savePaths();
    }

    private void savePaths() {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATHS, TextUtils.join("\n", selectedPaths)).apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data changes neither the list nor the preferences.
        if (requestCode == 23815 && resultCode == RESULT_OK && data != null) {
            // The picked paths replace the whole list rather than being added to it.
            selectedPaths.clear();
            selectedPaths.addAll(data.getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS));
            savePaths();
            adapter.notifyDataSetChanged();
            binding.selectedCountText.setText(getString(R.string.wallpaper_select_img_label, selectedPaths.size()));
            // Lets the preview load one of the new pictures on its next frame.
            binding.previewView.getController().refresh();
        }
    }

    /** The chosen pictures, then the add tile. */
    static final class WallpaperAdapter extends RecyclerView.Adapter<PreviewViewHolder> {
        final WallpaperWallPreviewActivity activity;

        WallpaperAdapter(WallpaperWallPreviewActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PreviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_wall_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            // The position just past the last picture is the add tile: with two pictures,
            // positions 0 and 1 show them and 2 is the tile.
            if (position == activity.selectedPaths.size()) {
                holder.image.setImageResource(android.R.drawable.ic_input_add);
                holder.image.setOnClickListener(new AddImageClickListener(this));
                holder.delete.setVisibility(View.GONE);
            } else {
                String path = activity.selectedPaths.get(position);
                Glide.with(holder.image).load(path).centerCrop().into(holder.image);
                // Holders are recycled, so the add tile's click and the hidden delete button must
                // be reset here, or a reused tile would still act as the add button.
                holder.image.setOnClickListener(null);
                holder.delete.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new RemoveImageClickListener(this, path, holder));
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the add tile, so even an empty list shows one item.
            return activity.selectedPaths.size() + 1;
        }
    }

    static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        PreviewViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
