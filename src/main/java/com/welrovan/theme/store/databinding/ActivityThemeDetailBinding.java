/*
 * Looks up the four views of activity_theme_detail by id once in the constructor and keeps them in
 * final fields, so ThemeDetailActivity reads them directly instead of searching again. An id
 * missing from the layout leaves its field null.
 */
package com.welrovan.theme.store.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.views.DownloadProgressButton;

import com.model.s10.launcher.R;

/** Binding of layout activity_theme_detail: a theme's details and its apply button. */
public class ActivityThemeDetailBinding extends ViewDataBinding {
    public final TextView themeName;
    public final ImageView preview;
    public final DownloadProgressButton applyButton;
    public final RecyclerView themeList;

    public ActivityThemeDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        themeName = root.findViewById(R.id.theme_name);
        preview = root.findViewById(R.id.preview);
        applyButton = root.findViewById(R.id.apply_button);
        themeList = root.findViewById(R.id.theme_list);
    }
}
