package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_select_layout; no screen reads its views yet. */
public class WallpaperSelectLayoutBindingImpl extends ViewDataBinding {
  public WallpaperSelectLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
