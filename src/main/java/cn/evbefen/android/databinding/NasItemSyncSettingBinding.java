/*
 * Gives typed access to the nas_item_sync_setting layout: one image view and five text views under
 * a LinearLayout root. inflate builds the tree and always ends in bind, which looks each child up
 * by id. bind returns a binding only when all six are found, and otherwise throws with the
 * resource name of the first absent one. getRoot returns the same LinearLayout that bind received.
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

public final class NasItemSyncSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final TextView tvLastState;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvServerUrl;

  @NonNull
  public final TextView tvSyncSettingSaveByDate;

  @NonNull
  public final TextView tvTargetFolder;

  private NasItemSyncSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSync,
      @NonNull TextView tvLastState, @NonNull TextView tvServerName, @NonNull TextView tvServerUrl,
      @NonNull TextView tvSyncSettingSaveByDate, @NonNull TextView tvTargetFolder) {
    this.rootView = rootView;
    this.ivSync = ivSync;
    this.tvLastState = tvLastState;
    this.tvServerName = tvServerName;
    this.tvServerUrl = tvServerUrl;
    this.tvSyncSettingSaveByDate = tvSyncSettingSaveByDate;
    this.tvTargetFolder = tvTargetFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemSyncSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemSyncSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added with addView below only when
    // attachToParent is true, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.nas_item_sync_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemSyncSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order iv_sync, tv_last_state, tv_server_name, tv_server_url,
    // tv_sync_setting_save_by_date, tv_target_folder. The first null breaks to the code after the
    // block, where id still holds the id that failed. So with only tv_server_url absent, the error
    // names tv_server_url.
    missingId: {
      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.tv_last_state;
      TextView tvLastState = ViewBindings.findChildViewById(rootView, id);
      if (tvLastState == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_server_url;
      TextView tvServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvServerUrl == null) {
        break missingId;
      }

      id = R.id.tv_sync_setting_save_by_date;
      TextView tvSyncSettingSaveByDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncSettingSaveByDate == null) {
        break missingId;
      }

      id = R.id.tv_target_folder;
      TextView tvTargetFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetFolder == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new NasItemSyncSettingBinding((LinearLayout) rootView, ivSync, tvLastState,
          tvServerName, tvServerUrl, tvSyncSettingSaveByDate, tvTargetFolder);
    }
    // Resolves the failed id through the root's resources so the exception names the view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
