/*
 * Turns the nas_item_download_task_record layout into an object with one field per child: five
 * TextViews under a LinearLayout root. inflate creates the view tree and hands its root to bind.
 * bind finds the five TextViews by id in a fixed order, so a layout lacking any of them fails at
 * bind time rather than later, when a field is read. The resulting fields are final, and the
 * binding holds no other state.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemDownloadTaskRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownloadFilename;

  @NonNull
  public final TextView tvDownloadSavePath;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvDownloadTime;

  @NonNull
  public final TextView tvDownloadUrl;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private NasItemDownloadTaskRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDownloadFilename, @NonNull TextView tvDownloadSavePath,
      @NonNull TextView tvDownloadStatus, @NonNull TextView tvDownloadTime,
      @NonNull TextView tvDownloadUrl) {
    this.rootView = rootView;
    this.tvDownloadFilename = tvDownloadFilename;
    this.tvDownloadSavePath = tvDownloadSavePath;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDownloadTime = tvDownloadTime;
    this.tvDownloadUrl = tvDownloadUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemDownloadTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemDownloadTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the result is the layout's root view, not parent, which is what bind
    // expects. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.nas_item_download_task_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemDownloadTaskRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first, then looks it up; on a null result, break exits the block
    // with id naming the culprit. For example, if only tv_download_time is absent, the first three
    // lookups succeed and id ends as R.id.tv_download_time.
    missingId: {
      id = R.id.tv_download_filename;
      TextView tvDownloadFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFilename == null) {
        break missingId;
      }

      id = R.id.tv_download_save_path;
      TextView tvDownloadSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSavePath == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_download_time;
      TextView tvDownloadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTime == null) {
        break missingId;
      }

      id = R.id.tv_download_url;
      TextView tvDownloadUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUrl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new NasItemDownloadTaskRecordBinding((LinearLayout) rootView, tvDownloadFilename,
          tvDownloadSavePath, tvDownloadStatus, tvDownloadTime, tvDownloadUrl);
    }
    // Reached only by a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
