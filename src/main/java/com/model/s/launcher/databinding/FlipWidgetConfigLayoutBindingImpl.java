package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout flip_widget_config_layout; no screen reads its views yet. */
public class FlipWidgetConfigLayoutBindingImpl extends ViewDataBinding {
  public FlipWidgetConfigLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
