/*
 * Gives typed access to the upload record list layout: three buttons, a ListView and a
 * SwipeRefreshLayout under a LinearLayout root. The inflate overloads create the layout and pass
 * its root to bind. bind checks five ids in order and builds one instance, or throws naming the
 * first id it could not find.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityUploadRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAll;

  @NonNull
  public final Button btFail;

  @NonNull
  public final Button btSuc;

  @NonNull
  public final ListView lv;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private NasActivityUploadRecordListBinding(@NonNull LinearLayout rootView, @NonNull Button btAll,
      @NonNull Button btFail, @NonNull Button btSuc, @NonNull ListView lv,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btAll = btAll;
    this.btFail = btFail;
    this.btSuc = btSuc;
    this.lv = lv;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityUploadRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityUploadRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nas_activity_upload_record_list, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityUploadRecordListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in the order bt_all, bt_fail, bt_suc, lv, swipeLayout. If bt_fail and lv
    // are both absent, the lookup stops at bt_fail and that is the only id reported.
    missingId: {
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

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // The result is assigned to a SwipeRefreshLayout variable, so a view of an unrelated class
      // under this id fails with a ClassCastException rather than a missing-view error.
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new NasActivityUploadRecordListBinding((LinearLayout) rootView, btAll, btFail, btSuc,
          lv, swipeLayout);
    }
    // The message carries the resource name, such as one ending in id/swipeLayout, instead of the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
