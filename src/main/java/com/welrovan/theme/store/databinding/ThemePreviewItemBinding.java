package com.welrovan.theme.store.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/** Binding of layout theme_preview_item as the preview activity names its views (appName, appIcon). */
public class ThemePreviewItemBinding extends databinding.ThemePreviewItemBinding {
    public final TextView appName;
    public final ImageView appIcon;

    public ThemePreviewItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        appName = previewTitle;
        appIcon = previewImage;
    }
}
