/*
 * Concrete binding created by data binding; it forwards the root and component upward.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SuperFolderLayoutBindingImpl extends SuperFolderLayoutBinding {
  public SuperFolderLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
