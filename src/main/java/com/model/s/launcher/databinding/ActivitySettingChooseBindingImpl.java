package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_setting_choose; no screen reads its views yet. */
public class ActivitySettingChooseBindingImpl extends ViewDataBinding {
  public ActivitySettingChooseBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
