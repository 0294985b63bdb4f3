/*
 * Concrete binding data binding creates for this layout; it passes the root and component through
 * unchanged.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigTabLayoutBindingImpl extends FolderSuperConfigTabLayoutBinding {
  public FolderSuperConfigTabLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
