/*
 * Holds the views of the wall preview layout, each looked up once by id in the inflated root.
 * inflate builds the root without a parent, so the caller must attach it, as the activity does
 * with setContentView.
 */
package com.midelor.wallpaperwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.WallPreviewView;
import com.model.s10.launcher.R;

/**
 * Binding of layout/activity_wallpaper_wall_preview.
 */
public class ActivityWallpaperWallPreviewBinding extends ViewDataBinding {
    public final WallPreviewView previewView;
    public final TextView selectedCountText;
    public final RecyclerView recyclerView;
    public final Spinner intervalSpinner;
    public final Button setWallpaper;

    protected ActivityWallpaperWallPreviewBinding(View root) {
        // No binding component is given to the base binding.
        super(null, root);
        previewView = root.findViewById(R.id.preview_view);
        selectedCountText = root.findViewById(R.id.selected_count_text);
        recyclerView = root.findViewById(R.id.recycler_view);
        intervalSpinner = root.findViewById(R.id.interval_spinner);
        setWallpaper = root.findViewById(R.id.set_wallpaper);
    }

    public static ActivityWallpaperWallPreviewBinding inflate(LayoutInflater inflater) {
        // With no parent the root has no layout params until it is added to a window or view.
        return new ActivityWallpaperWallPreviewBinding(inflater.inflate(R.layout.activity_wallpaper_wall_preview, null, false));
    }
}
