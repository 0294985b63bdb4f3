/*
 * Concrete binding made by data binding for this layout; it passes the root and component to the
 * abstract binding unchanged.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigSectionBackgroundBindingImpl extends FolderSuperConfigSectionBackgroundBinding {
  public FolderSuperConfigSectionBackgroundBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
