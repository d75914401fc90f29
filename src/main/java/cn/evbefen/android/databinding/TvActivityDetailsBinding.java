/*
 * Wraps the tv_activity_details layout, whose root is a FrameLayout that also serves as
 * detailsFragment; bind does no child lookup and only checks and casts the root.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.evbefen.android.R;

public final class TvActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as the root, not to a child view.
   */
  @NonNull
  public final FrameLayout detailsFragment;

  private TvActivityDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailsFragment) {
    this.rootView = rootView;
    this.detailsFragment = detailsFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityDetailsBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds; without it, a null root would yield a
    // binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout detailsFragment = (FrameLayout) rootView;

    return new TvActivityDetailsBinding((FrameLayout) rootView, detailsFragment);
  }
}
