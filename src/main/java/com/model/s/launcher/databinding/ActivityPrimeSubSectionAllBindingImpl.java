package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_prime_sub_section_all; no screen reads its views yet. */
public class ActivityPrimeSubSectionAllBindingImpl extends ViewDataBinding {
  public ActivityPrimeSubSectionAllBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
