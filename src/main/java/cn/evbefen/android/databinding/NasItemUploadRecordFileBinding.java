/*
 * Gives typed access to the nas_item_upload_record_file layout: two image views and six text views
 * under a LinearLayout root, with the same ids and types as the upload file item. bind resolves
 * each child by id in order. It returns a binding holding all eight, or throws with the name of
 * the first id not found. Both inflate overloads finish by calling bind on the fresh root.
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

public final class NasItemUploadRecordFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTargetFolder;

  @NonNull
  public final TextView tvTime;

  private NasItemUploadRecordFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlay, @NonNull ImageView ivPreview, @NonNull TextView tvPath,
      @NonNull TextView tvResult, @NonNull TextView tvSize, @NonNull TextView tvTarget,
      @NonNull TextView tvTargetFolder, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.tvPath = tvPath;
    this.tvResult = tvResult;
    this.tvSize = tvSize;
    this.tvTarget = tvTarget;
    this.tvTargetFolder = tvTargetFolder;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemUploadRecordFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemUploadRecordFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given, but the inflater never attaches. The
    // explicit addView below does that, only when attachToParent is true, and in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.nas_item_upload_record_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemUploadRecordFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path. Because id is
    // assigned just before each lookup, a layout lacking both tv_target and tv_time reports
    // tv_target, the first of them in this order.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_target_folder;
      TextView tvTargetFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetFolder == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reached with all eight views present; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new NasItemUploadRecordFileBinding((LinearLayout) rootView, ivPlay, ivPreview, tvPath,
          tvResult, tvSize, tvTarget, tvTargetFolder, tvTime);
    }
    // The message is built from the resource name of the id that failed, resolved through the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
