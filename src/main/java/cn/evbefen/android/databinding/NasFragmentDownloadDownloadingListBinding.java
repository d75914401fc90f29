/*
 * Builds a typed handle on the nas_fragment_download_downloading_list layout, holding its
 * LinearLayout root, a ListView and a SwipeRefreshLayout. Callers either inflate the layout here
 * or pass an existing root to bind. bind resolves the two children by id and fails fast with the
 * missing id's name if a child is absent.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasFragmentDownloadDownloadingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lv;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private NasFragmentDownloadDownloadingListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lv, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.lv = lv;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasFragmentDownloadDownloadingListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasFragmentDownloadDownloadingListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // Attaching is then done by hand only when asked, and that path requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.nas_fragment_download_downloading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasFragmentDownloadDownloadingListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the view that was not found. Lookups run in order, so only the first missing child is
    // reported.
    missingId: {
      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new NasFragmentDownloadDownloadingListBinding((LinearLayout) rootView, lv,
          swipeLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
