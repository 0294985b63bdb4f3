/*
 * Concrete binding that data binding instantiates for this layout; it only passes the root and
 * component on to the abstract binding.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigMainLayoutBindingImpl extends FolderSuperConfigMainLayoutBinding {
  public FolderSuperConfigMainLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
