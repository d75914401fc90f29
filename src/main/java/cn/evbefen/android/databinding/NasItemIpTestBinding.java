/*
 * Wraps the nas_item_ip_test layout: a LinearLayout root holding an animated GifImageView from the
 * pl.droidsonroids gif library, an ImageView, a nested LinearLayout and two TextViews. Callers get
 * an instance from inflate or bind, then read the public fields. bind resolves the five children
 * in a fixed order, stops at the first one missing, and reports its resource name in a
 * NullPointerException.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemIpTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageView gifLoading;

  @NonNull
  public final ImageView ivState;

  /**
   * Found by id below the root, so it is a separate view from llRoot.
   */
  @NonNull
  public final LinearLayout llItem;

  /**
   * This is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvType;

  private NasItemIpTestBinding(@NonNull LinearLayout rootView, @NonNull GifImageView gifLoading,
      @NonNull ImageView ivState, @NonNull LinearLayout llItem, @NonNull LinearLayout llRoot,
      @NonNull TextView tvIp, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.gifLoading = gifLoading;
    this.ivState = ivState;
    this.llItem = llItem;
    this.llRoot = llRoot;
    this.tvIp = tvIp;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemIpTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemIpTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false. A true attachToParent then
    // adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nas_item_ip_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemIpTestBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so on break it names the failed view; with gif_loading
    // and iv_state present but ll_item absent, the message names ll_item.
    missingId: {
      id = R.id.gif_loading;
      GifImageView gifLoading = ViewBindings.findChildViewById(rootView, id);
      if (gifLoading == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // Cast of the root instead of a lookup, so this step cannot trigger the missing-id path; it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new NasItemIpTestBinding((LinearLayout) rootView, gifLoading, ivState, llItem, llRoot,
          tvIp, tvType);
    }
    // Only reached by break; getResourceName converts the int id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
