package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_select_layout; no screen reads its views yet. */
public class ThemeSelectLayoutBindingImpl extends ViewDataBinding {
  public ThemeSelectLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
