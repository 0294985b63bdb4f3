/*
 * Binds the folder configuration section whose whole layout is a single image view. Callers get an
 * instance from inflate, which DataBindingUtil routes to the concrete binding for this layout id.
 * The constructor then stores the root as bgIv.
 */
package com.model.s.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_section_background: the views the screens use, found by id. */
public abstract class FolderSuperConfigSectionBackgroundBinding extends ViewDataBinding {
  public final ShapeableImageView bgIv;

  protected FolderSuperConfigSectionBackgroundBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // The root itself is the image view, so it is cast rather than looked up by id; a root of
    // another type throws ClassCastException here.
    bgIv = (ShapeableImageView) root;
  }

  /**
   * With attachToParent true the new root is added to parent; with false, parent only supplies
   * layout params.
   */
  public static FolderSuperConfigSectionBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.folder_super_config_section_background, parent, attachToParent);
  }
}
