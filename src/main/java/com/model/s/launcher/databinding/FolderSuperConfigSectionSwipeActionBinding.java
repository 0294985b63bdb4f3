/*
 * Binds the swipe action section, whose whole layout is one radio group. inflate asks
 * DataBindingUtil for the binding of this layout, which constructs the concrete subclass. That
 * subclass stores the root as actionGroup.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_section_swipe_action: the views the screens use, found by id. */
public abstract class FolderSuperConfigSectionSwipeActionBinding extends ViewDataBinding {
  public final RadioGroup actionGroup;

  protected FolderSuperConfigSectionSwipeActionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // The root is the radio group itself, so it is cast, not searched for; any other root type
    // throws ClassCastException.
    actionGroup = (RadioGroup) root;
  }

  public static FolderSuperConfigSectionSwipeActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_section_swipe_action, parent, attachToParent);
  }
}
