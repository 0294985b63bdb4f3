/*
 * Concrete binding created by data binding for this layout; it just forwards root and component
 * upward.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigSectionGridBindingImpl extends FolderSuperConfigSectionGridBinding {
  public FolderSuperConfigSectionGridBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
