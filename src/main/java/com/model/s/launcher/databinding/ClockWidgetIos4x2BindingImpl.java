package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout clock_widget_ios_4x2; no screen reads its views yet. */
public class ClockWidgetIos4x2BindingImpl extends ViewDataBinding {
  public ClockWidgetIos4x2BindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
