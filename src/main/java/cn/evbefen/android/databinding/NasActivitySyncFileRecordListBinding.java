/*
 * Binds the nas_activity_sync_file_record_list layout: three buttons, a list view and a
 * swipe-refresh container under a RelativeLayout root. inflate creates the tree from the layout
 * and passes the root to bind, which finds each child by id, stops at the first missing one, and
 * otherwise builds the instance. The root view is exposed twice, through getRoot and as the public
 * root field.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySyncFileRecordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAll;

  @NonNull
  public final Button btFail;

  @NonNull
  public final Button btSuc;

  @NonNull
  public final ListView lvServers;

  /**
   * Holds the same object as rootView; bind fills both from the one root view it was given.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the fields is null.
   */
  private NasActivitySyncFileRecordListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btAll, @NonNull Button btFail, @NonNull Button btSuc,
      @NonNull ListView lvServers, @NonNull RelativeLayout root,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btAll = btAll;
    this.btFail = btFail;
    this.btSuc = btSuc;
    this.lvServers = lvServers;
    this.root = root;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySyncFileRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySyncFileRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent only gives LayoutParams; addView below attaches it and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nas_activity_sync_file_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySyncFileRecordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Example: with bt_fail absent, bt_all is found, id is left at R.id.bt_fail, and bt_suc,
      // lv_servers and swipeLayout are never looked up.
      id = R.id.bt_all;
      Button btAll = ViewBindings.findChildViewById(rootView, id);
      if (btAll == null) {
        break missingId;
      }

      id = R.id.bt_fail;
      Button btFail = ViewBindings.findChildViewById(rootView, id);
      if (btFail == null) {
        break missingId;
      }

      id = R.id.bt_suc;
      Button btSuc = ViewBindings.findChildViewById(rootView, id);
      if (btSuc == null) {
        break missingId;
      }

      id = R.id.lv_servers;
      ListView lvServers = ViewBindings.findChildViewById(rootView, id);
      if (lvServers == null) {
        break missingId;
      }

      // This cast runs before the swipeLayout lookup, so a root that is not a RelativeLayout fails
      // here with ClassCastException even if swipeLayout is also missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new NasActivitySyncFileRecordListBinding((RelativeLayout) rootView, btAll, btFail,
          btSuc, lvServers, root, swipeLayout);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
