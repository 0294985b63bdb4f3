package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_select_item_layout; no screen reads its views yet. */
public class ThemeSelectItemLayoutBindingImpl extends ViewDataBinding {
  public ThemeSelectItemLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
