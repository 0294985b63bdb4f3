/*
 * Resolves the ten views of theme_preview_layout by id in its constructor and keeps them in final
 * fields for the preview screen. Views used for more than clicks are typed precisely: text for the
 * name and like count, images for the like button and wallpaper, a FrameLayout for the config
 * container and a RecyclerView for the preview list; the rest are plain View. An id not found in
 * the layout gives null.
 */
package com.welrovan.theme.store.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** Binding of layout theme_preview_layout: the theme preview screen. */
public class ThemePreviewLayoutBinding extends ViewDataBinding {
    public final View topBar;
    public final FrameLayout configContainer;
    public final View configButton;
    public final TextView themeName;
    public final TextView likeCount;
    public final ImageView likeButton;
    public final View applyButton;
    public final View backButton;
    public final ImageView wallpaper;
    public final RecyclerView previewList;

    public ThemePreviewLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        topBar = root.findViewById(R.id.top_bar);
        configContainer = root.findViewById(R.id.config_container);
        configButton = root.findViewById(R.id.config_button);
        themeName = root.findViewById(R.id.theme_name);
        likeCount = root.findViewById(R.id.like_count);
        likeButton = root.findViewById(R.id.like_button);
        applyButton = root.findViewById(R.id.apply_button);
        backButton = root.findViewById(R.id.back_button);
        wallpaper = root.findViewById(R.id.wallpaper);
        previewList = root.findViewById(R.id.preview_list);
    }
}
