/*
 * Concrete binding made by data binding for this layout; it only forwards root and component
 * upward.
 */
package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FolderSuperConfigSectionTitleBindingImpl extends FolderSuperConfigSectionTitleBinding {
  public FolderSuperConfigSectionTitleBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
