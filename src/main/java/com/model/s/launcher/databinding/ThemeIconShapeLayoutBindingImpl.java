package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_icon_shape_layout; no screen reads its views yet. */
public class ThemeIconShapeLayoutBindingImpl extends ViewDataBinding {
  public ThemeIconShapeLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
