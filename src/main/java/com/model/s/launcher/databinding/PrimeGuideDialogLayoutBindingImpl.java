package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout prime_guide_dialog_layout; no screen reads its views yet. */
public class PrimeGuideDialogLayoutBindingImpl extends ViewDataBinding {
  public PrimeGuideDialogLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
