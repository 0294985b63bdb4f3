/*
 * Binds the folder configuration pager, a layout whose root is the pager itself. inflate asks
 * DataBindingUtil for this layout's binding, which builds the concrete subclass. That subclass
 * then keeps the root as viewPager.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_view_pager: the views the screens use, found by id. */
public abstract class FolderSuperConfigViewPagerBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;

  protected FolderSuperConfigViewPagerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Cast rather than found by id, since the root is the pager; another root type throws
    // ClassCastException.
    viewPager = (ViewPager2) root;
  }

  public static FolderSuperConfigViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_view_pager, parent, attachToParent);
  }
}
