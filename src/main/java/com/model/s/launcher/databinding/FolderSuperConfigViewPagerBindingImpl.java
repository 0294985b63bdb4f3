/*
 * Concrete binding data binding makes for this layout; it passes the root and component through
 * unchanged.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigViewPagerBindingImpl extends FolderSuperConfigViewPagerBinding {
  public FolderSuperConfigViewPagerBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
