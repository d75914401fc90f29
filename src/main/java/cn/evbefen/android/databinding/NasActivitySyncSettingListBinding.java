/*
 * Binds the nas_activity_sync_setting_list layout: an add button, a loading frame, a list view, a
 * swipe-refresh container and a no-data view, under a RelativeLayout root. inflate builds the tree
 * and passes its root to bind, which finds the children by id in order and stops at the first
 * missing one. The no-data view is not kept as a plain view: bind wraps it in a
 * NasViewNoDataBinding, so its children are reached through that nested binding.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySyncSettingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ListView lvServers;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Nested binding built from the view found under view_no_data.
   */
  @NonNull
  public final NasViewNoDataBinding viewNoData;

  /**
   * Only bind calls this, after every lookup succeeded and the nested binding was built, so no
   * field is null.
   */
  private NasActivitySyncSettingListBinding(@NonNull RelativeLayout rootView, @NonNull Button add,
      @NonNull FrameLayout loading, @NonNull ListView lvServers,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull NasViewNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.add = add;
    this.loading = loading;
    this.lvServers = lvServers;
    this.swipeLayout = swipeLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySyncSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySyncSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent only supplies LayoutParams, and addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nas_activity_sync_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySyncSettingListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // If add is missing, id stays R.id.add and none of the four later lookups run.
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lv_servers;
      ListView lvServers = ViewBindings.findChildViewById(rootView, id);
      if (lvServers == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      // Looked up as a plain View, since the field holds a binding rather than a widget.
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Runs only after view_no_data was found; anything this call throws passes straight out of
      // bind without reaching the missing-id message below.
      NasViewNoDataBinding binding_viewNoData = NasViewNoDataBinding.bind(viewNoData);

      return new NasActivitySyncSettingListBinding((RelativeLayout) rootView, add, loading,
          lvServers, swipeLayout, binding_viewNoData);
    }
    // Resolves the id left by the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
