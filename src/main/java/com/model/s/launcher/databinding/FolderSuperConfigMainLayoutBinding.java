/*
 * Holds the four views of the folder configuration screen's main layout. Each is looked up once by
 * id when the binding is built, so screens read them as fields instead of searching the view tree
 * again.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** Binding of layout folder_super_config_main_layout: the views the screens use, found by id. */
public abstract class FolderSuperConfigMainLayoutBinding extends ViewDataBinding {
  public final ViewGroup preview;
  public final RecyclerView configRv;
  public final View cancel;
  public final View ok;

  protected FolderSuperConfigMainLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // findViewById returns null when the inflated layout has no view with that id, and the fields
    // are final, so a missing view stays null.
    preview = root.findViewById(R.id.preview);
    configRv = root.findViewById(R.id.config_rv);
    cancel = root.findViewById(R.id.cancel);
    ok = root.findViewById(R.id.ok);
  }
}
