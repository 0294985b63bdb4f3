package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout clock_widget_ios, a merge of several roots; the first is its root. */
public class ClockWidgetIosBindingImpl extends ViewDataBinding {
  public ClockWidgetIosBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
    super(bindingComponent, roots[0]);
  }
}
