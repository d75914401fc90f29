/*
 * Gives typed access to the nas_item_sync_file_record layout: two ImageViews and seven TextViews
 * under a LinearLayout root. Callers get an instance from inflate, which creates the view tree, or
 * from bind, which wraps an existing one. bind resolves the nine children in order and throws on
 * the first missing one, so a returned binding has every field set. The binding keeps no state
 * beyond these final references.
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

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemSyncFileRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received and cast, not a looked-up child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSavePath;

  @NonNull
  public final TextView tvServerUrl;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller, and it passes nine views it has already checked for null.
   */
  private NasItemSyncFileRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreview, @NonNull TextView tvFilename, @NonNull TextView tvPath,
      @NonNull TextView tvResult, @NonNull TextView tvSavePath, @NonNull TextView tvServerUrl,
      @NonNull TextView tvSize, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.tvFilename = tvFilename;
    this.tvPath = tvPath;
    this.tvResult = tvResult;
    this.tvSavePath = tvSavePath;
    this.tvServerUrl = tvServerUrl;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemSyncFileRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemSyncFileRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, which is what bind expects to cast.
    // Attachment happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.nas_item_sync_file_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemSyncFileRecordBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one pattern: store the id, search below rootView, break on null. The
    // first failure wins, so if tv_path and tv_size are both missing, only tv_path is reported,
    // because it comes first.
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

      id = R.id.tv_filename;
      TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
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

      id = R.id.tv_save_path;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.tv_server_url;
      TextView tvServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvServerUrl == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new NasItemSyncFileRecordBinding((LinearLayout) rootView, ivPlay, ivPreview,
          tvFilename, tvPath, tvResult, tvSavePath, tvServerUrl, tvSize, tvTime);
    }
    // id still holds the lookup that broke out of the block; getResourceName maps it to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
