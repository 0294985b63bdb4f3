/*
 * Maps the theme store's layout ids to their generated binding classes. LAYOUTS and NAMES are
 * parallel arrays: one index gives a layout's resource id and its name. The switch in
 * getDataBinder has to list the bindings in that same order. getDataBinder checks that the root
 * view's tag is "layout/<name>_0" before building the binding, and getLayoutId maps such a tag
 * back to the id.
 */
package com.welrovan.theme;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.databinding.ActivityThemeDetailBinding;
import com.welrovan.theme.store.databinding.ActivityThemeSearchMainBinding;
import com.welrovan.theme.store.databinding.ThemePreviewItemBinding;
import com.welrovan.theme.store.databinding.ThemePreviewLayoutBinding;
import com.welrovan.theme.store.databinding.WallpaperPreviewItemBinding;

import databinding.IconShapeItemBinding;
import databinding.ThemeItemBinding;
import databinding.ThemePreviewConfigLayoutBinding;
import databinding.WallpaperFeedItemBinding;

/** Data-binding mapper of the theme store module: its layouts, each checked by its root's tag. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index order matters: each index selects a switch case below and has to match the same index in
   * NAMES.
   */
  private static final int[] LAYOUTS = {R.layout.theme_preview_layout, R.layout.theme_preview_item,
      R.layout.theme_preview_config_layout, R.layout.icon_shape_item, R.layout.theme_item, R.layout.wallpaper_feed_item,
      R.layout.activity_theme_detail, R.layout.activity_theme_search_main, R.layout.wallpaper_preview_item};
  private static final String[] NAMES = {"theme_preview_layout", "theme_preview_item", "theme_preview_config_layout",
      "icon_shape_item", "theme_item", "wallpaper_feed_item", "activity_theme_detail", "activity_theme_search_main",
      "wallpaper_preview_item"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (int i = 0; i < LAYOUTS.length; i++) {
      if (LAYOUTS[i] != layoutId) continue;
      // For example, wallpaper_feed_item (index 5) needs its root tagged
      // "layout/wallpaper_feed_item_0". Any other tag, including none, throws.
      if (!("layout/" + NAMES[i] + "_0").equals(view.getTag())) {
        throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + view.getTag());
      }
      switch (i) {
        case 0: return new ThemePreviewLayoutBinding(component, view);
        case 1: return new ThemePreviewItemBinding(component, view);
        case 2: return new ThemePreviewConfigLayoutBinding(component, view);
        case 3: return new IconShapeItemBinding(component, view);
        case 4: return new ThemeItemBinding(component, view);
        case 5: return new WallpaperFeedItemBinding(component, view);
        case 6: return new ActivityThemeDetailBinding(component, view);
        case 7: return new ActivityThemeSearchMainBinding(component, view);
        // Index 8, the last layout, falls through to default.
        default: return new WallpaperPreviewItemBinding(component, view);
      }
    }
    // A layout id not found in LAYOUTS gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < NAMES.length; i++) {
      if (("layout/" + NAMES[i] + "_0").equals(tag)) return LAYOUTS[i];
    }
    // 0 means the tag matched no known layout.
    return 0;
  }
}
