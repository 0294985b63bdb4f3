/*
 * Binds a section title whose layout is a single text view. inflate goes through DataBindingUtil,
 * which builds the concrete binding, and the constructor keeps the root as title.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_section_title: the views the screens use, found by id. */
public abstract class FolderSuperConfigSectionTitleBinding extends ViewDataBinding {
  public final TextView title;

  protected FolderSuperConfigSectionTitleBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Cast, not lookup: the root is the text view, and a root of another type throws
    // ClassCastException.
    title = (TextView) root;
  }

  public static FolderSuperConfigSectionTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_section_title, parent, attachToParent);
  }
}
