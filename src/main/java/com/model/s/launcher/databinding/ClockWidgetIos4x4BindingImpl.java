package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout clock_widget_ios_4x4; no screen reads its views yet. */
public class ClockWidgetIos4x4BindingImpl extends ViewDataBinding {
  public ClockWidgetIos4x4BindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
