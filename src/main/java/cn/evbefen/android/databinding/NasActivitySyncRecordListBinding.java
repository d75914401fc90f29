/*
 * Binds the nas_activity_sync_record_list layout, a list view and a swipe-refresh container under
 * a RelativeLayout root. inflate builds the tree and passes its root to bind, which looks up both
 * children by id and constructs the instance only when both exist.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySyncRecordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvServers;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Only bind calls this, after both lookups succeeded, so neither field is null.
   */
  private NasActivitySyncRecordListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvServers, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.lvServers = lvServers;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySyncRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySyncRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent only supplies LayoutParams, and the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nas_activity_sync_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySyncRecordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // If lv_servers is missing, the swipeLayout lookup never runs and the message names
      // lv_servers.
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

      // ClassCastException if the root is not a RelativeLayout; the cast runs only after both
      // lookups.
      return new NasActivitySyncRecordListBinding((RelativeLayout) rootView, lvServers,
          swipeLayout);
    }
    // Resolves the id left by the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
