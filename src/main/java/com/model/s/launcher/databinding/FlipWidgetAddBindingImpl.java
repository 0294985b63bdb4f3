package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout flip_widget_add; no screen reads its views yet. */
public class FlipWidgetAddBindingImpl extends ViewDataBinding {
  public FlipWidgetAddBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
