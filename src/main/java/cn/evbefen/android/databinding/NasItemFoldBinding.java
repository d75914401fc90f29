/*
 * Binds the nas_item_fold layout, exposing an ImageView, a TextView and the LinearLayout root. The
 * root is exposed twice: privately through getRoot and publicly as llRoot. inflate builds the tree
 * and delegates to bind, which resolves the children by id and throws with the missing id's name
 * if one is absent.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemFoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFold;

  /**
   * The same object as rootView, since bind takes it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvFolderName;

  private NasItemFoldBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFold,
      @NonNull LinearLayout llRoot, @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.ivFold = ivFold;
    this.llRoot = llRoot;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemFoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root that bind casts. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.nas_item_fold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemFoldBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can report which child was missing.
    missingId: {
      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      // No lookup and no null check are needed, because the root was passed in non-null; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      return new NasItemFoldBinding((LinearLayout) rootView, ivFold, llRoot, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
