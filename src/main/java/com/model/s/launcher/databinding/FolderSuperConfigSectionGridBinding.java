/*
 * Binds the grid section of the folder configuration, a text and an image found by id under the
 * root. Callers obtain it through inflate, where DataBindingUtil creates the concrete binding for
 * this layout. The constructor then fills both fields once.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_section_grid: the views the screens use, found by id. */
public abstract class FolderSuperConfigSectionGridBinding extends ViewDataBinding {
  public final TextView gridTv;
  public final ImageView gridIv;

  protected FolderSuperConfigSectionGridBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Either lookup yields null if the layout lacks that id; the final fields cannot be filled
    // later.
    gridTv = root.findViewById(R.id.grid_tv);
    gridIv = root.findViewById(R.id.grid_iv);
  }

  /**
   * With attachToParent false, parent only supplies layout params and the caller adds the root
   * itself.
   */
  public static FolderSuperConfigSectionGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_section_grid, parent, attachToParent);
  }
}
