/*
 * Concrete binding that data binding builds for this layout; it forwards the root and component to
 * the abstract binding.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigSectionSwipeActionBindingImpl extends FolderSuperConfigSectionSwipeActionBinding {
  public FolderSuperConfigSectionSwipeActionBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
