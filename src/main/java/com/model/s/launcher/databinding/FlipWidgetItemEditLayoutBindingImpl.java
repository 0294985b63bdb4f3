package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout flip_widget_item_edit_layout; no screen reads its views yet. */
public class FlipWidgetItemEditLayoutBindingImpl extends ViewDataBinding {
  public FlipWidgetItemEditLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
