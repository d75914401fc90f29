/*
 * Wraps the nas_activity_folder_list layout: a RelativeLayout root holding a select button, two
 * LinearLayout containers, a FrameLayout named loading, a ListView, and a SwipeRefreshLayout.
 * inflate builds the tree and passes it to bind. bind checks all six children in a fixed order and
 * builds the binding only when every one exists, otherwise throwing an exception that names the
 * first id not found. The private constructor keeps this rule: a binding cannot be made from an
 * incomplete tree.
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

public final class NasActivityFolderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSelect;

  @NonNull
  public final LinearLayout llGoBack;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ListView lvFolderList;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private NasActivityFolderListBinding(@NonNull RelativeLayout rootView, @NonNull Button btSelect,
      @NonNull LinearLayout llGoBack, @NonNull LinearLayout llSelect,
      @NonNull FrameLayout loading, @NonNull ListView lvFolderList,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btSelect = btSelect;
    this.llGoBack = llGoBack;
    this.llSelect = llSelect;
    this.loading = loading;
    this.lvFolderList = lvFolderList;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent so the root can get layout params of the parent's type, but
    // attaching stays with the addView below. Calling with attachToParent true and a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.nas_activity_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityFolderListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Assigning id before each lookup is what lets a single error path report the right view. With
    // bt_select, ll_go_back and ll_select present but loading missing, the loop of checks stops at
    // R.id.loading, and lv_folder_list and swipeLayout are not searched.
    missingId: {
      id = R.id.bt_select;
      Button btSelect = ViewBindings.findChildViewById(rootView, id);
      if (btSelect == null) {
        break missingId;
      }

      id = R.id.ll_go_back;
      LinearLayout llGoBack = ViewBindings.findChildViewById(rootView, id);
      if (llGoBack == null) {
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

      id = R.id.lv_folder_list;
      ListView lvFolderList = ViewBindings.findChildViewById(rootView, id);
      if (lvFolderList == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // The id resource is named swipeLayout rather than in underscore form, but it resolves like
      // the others. The field keeps that same name.
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root of any type other than RelativeLayout
      // throws ClassCastException.
      return new NasActivityFolderListBinding((RelativeLayout) rootView, btSelect, llGoBack,
          llSelect, loading, lvFolderList, swipeLayout);
    }
    // The failing id is turned into its resource name for the message. Only the first missing view
    // is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
