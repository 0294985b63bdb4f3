package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout prime_guide_activity; no screen reads its views yet. */
public class PrimeGuideActivityBindingImpl extends ViewDataBinding {
  public PrimeGuideActivityBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
