/*
 * Binds an already inflated super folder view. The binding exposes its list, its card and five
 * background images, all found by id once in the constructor. bind is the entry point, and screens
 * then read the views as fields.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** Binding of layout super_folder_layout: the views the screens use, found by id. */
public abstract class SuperFolderLayoutBinding extends ViewDataBinding {
  public final RecyclerView superFolderRv;
  public final CardView superFolderCardView;
  /**
   * superFolderBg and the four images after it are separate views, each found by its own id.
   */
  public final ImageView superFolderBg;
  public final ImageView superFolderBgLt;
  public final ImageView superFolderBgLb;
  public final ImageView superFolderBgRt;
  public final ImageView superFolderBgRb;

  protected SuperFolderLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Any id missing from the layout leaves its field null for good, since the fields are final.
    superFolderRv = root.findViewById(R.id.super_folder_rv);
    superFolderCardView = root.findViewById(R.id.super_folder_card_view);
    superFolderBg = root.findViewById(R.id.super_folder_bg);
    superFolderBgLt = root.findViewById(R.id.super_folder_bg_lt);
    superFolderBgLb = root.findViewById(R.id.super_folder_bg_lb);
    superFolderBgRt = root.findViewById(R.id.super_folder_bg_rt);
    superFolderBgRb = root.findViewById(R.id.super_folder_bg_rb);
  }

  /**
   * DataBindingUtil.bind returns the binding already attached to this root, or creates one, so a
   * view is not bound twice.
   */
  public static SuperFolderLayoutBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
