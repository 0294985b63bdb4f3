package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout flip_widget_config_item; no screen reads its views yet. */
public class FlipWidgetConfigItemBindingImpl extends ViewDataBinding {
  public FlipWidgetConfigItemBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
