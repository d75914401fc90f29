/*
 * Binds the nas_item_media layout, whose root is a RelativeLayout rather than a LinearLayout, and
 * exposes three ImageViews plus the root as llRoot. inflate builds the tree and calls bind. bind
 * resolves the three images by id and throws with the missing id's name if any is absent.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Holds the same RelativeLayout as rootView; bind assigns it from a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout llRoot;

  private NasItemMediaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSelect, @NonNull RelativeLayout llRoot) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPlay = ivPlay;
    this.ivSelect = ivSelect;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout root that bind casts. The manual
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nas_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemMediaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_img, iv_play, iv_select; the first null one leaves its id in id and breaks to
    // the error path.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The last step only casts the root, so once iv_select is found the binding is always built,
      // unless the root is not a RelativeLayout, which throws ClassCastException.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      return new NasItemMediaBinding((RelativeLayout) rootView, ivImg, ivPlay, ivSelect, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
