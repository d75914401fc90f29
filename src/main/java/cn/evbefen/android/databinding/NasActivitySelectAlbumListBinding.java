/*
 * Wraps the nas_activity_select_album_list layout: a RelativeLayout root holding a select button,
 * a LinearLayout container, a FrameLayout named loading, a ListView, and a SwipeRefreshLayout.
 * inflate creates the tree and always hands it to bind. bind resolves the five children in order,
 * then either passes them all to the private constructor or throws an exception naming the first
 * id it lacked. Holding these references saves repeated id lookups once the binding exists.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySelectAlbumListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ListView lvAlbumList;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private NasActivitySelectAlbumListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSelect, @NonNull LinearLayout llSelect, @NonNull FrameLayout loading,
      @NonNull ListView lvAlbumList, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btSelect = btSelect;
    this.llSelect = llSelect;
    this.loading = loading;
    this.lvAlbumList = lvAlbumList;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySelectAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySelectAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it by the explicit addView,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nas_activity_select_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySelectAlbumListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Because each step stores its id before searching, a break exits with the missing view's id.
    // For example, if lv_album_list is absent while the three views before it are found, the
    // message names lv_album_list and swipeLayout is skipped.
    missingId: {
      id = R.id.bt_select;
      Button btSelect = ViewBindings.findChildViewById(rootView, id);
      if (btSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lv_album_list;
      ListView lvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (lvAlbumList == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, not looked up. A root of another type makes bind throw
      // ClassCastException.
      return new NasActivitySelectAlbumListBinding((RelativeLayout) rootView, btSelect, llSelect,
          loading, lvAlbumList, swipeLayout);
    }
    // getResourceName expands the numeric id into a readable resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
