/*
 * Binds the folder configuration tabs, a layout whose root is the tab layout itself. Callers
 * obtain it from inflate, and DataBindingUtil constructs the concrete binding for that layout. The
 * constructor then keeps the root as tabLayout.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_tab_layout: the views the screens use, found by id. */
public abstract class FolderSuperConfigTabLayoutBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  protected FolderSuperConfigTabLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Cast rather than found by id, since the root is the tab layout; another root type throws
    // ClassCastException.
    tabLayout = (TabLayout) root;
  }

  public static FolderSuperConfigTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_tab_layout, parent, attachToParent);
  }
}
