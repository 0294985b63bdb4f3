package com.model.s.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout download_progress_content_dialog; no screen reads its views yet. */
public class DownloadProgressContentDialogBindingImpl extends ViewDataBinding {
  public DownloadProgressContentDialogBindingImpl(View root, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
  }
}
