/*
 * Gives typed access to the five text views of the nas_item_sync_record layout, whose root is a
 * LinearLayout. Each inflate overload builds the view tree and passes its root to bind. bind
 * fetches every child by id in a fixed order. It then either wraps them all in a new instance or
 * throws with the name of the first id it could not find. An instance holds only these final view
 * references.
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

public final class NasItemSyncRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSyncTime;

  @NonNull
  public final TextView tvUploadAlbum;

  @NonNull
  public final TextView tvUploadFolder;

  @NonNull
  public final TextView tvUploadServer;

  private NasItemSyncRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvSyncTime, @NonNull TextView tvUploadAlbum,
      @NonNull TextView tvUploadFolder, @NonNull TextView tvUploadServer) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvSyncTime = tvSyncTime;
    this.tvUploadAlbum = tvUploadAlbum;
    this.tvUploadFolder = tvUploadFolder;
    this.tvUploadServer = tvUploadServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemSyncRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemSyncRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can supply layout params, and attaching happens
    // separately below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nas_item_sync_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemSyncRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's value, so the
    // return is skipped. For example, if tv_count is found but tv_sync_time is not, the message
    // names tv_sync_time and the last three ids are never tried.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_sync_time;
      TextView tvSyncTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncTime == null) {
        break missingId;
      }

      id = R.id.tv_upload_album;
      TextView tvUploadAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAlbum == null) {
        break missingId;
      }

      id = R.id.tv_upload_folder;
      TextView tvUploadFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFolder == null) {
        break missingId;
      }

      id = R.id.tv_upload_server;
      TextView tvUploadServer = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadServer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new NasItemSyncRecordBinding((LinearLayout) rootView, tvCount, tvSyncTime,
          tvUploadAlbum, tvUploadFolder, tvUploadServer);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
