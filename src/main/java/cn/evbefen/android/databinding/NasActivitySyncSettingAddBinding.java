/*
 * Binds the nas_activity_sync_setting_add layout: a save button, five LinearLayout rows, a loading
 * frame, a switch and five text views, all under a RelativeLayout root. inflate builds the tree
 * from the layout and passes its root to bind. bind finds the thirteen children by id in a fixed
 * order, stops at the first missing one, and otherwise hands them to the private constructor. Once
 * built, the instance only holds references; reading or changing the views is left to the caller.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySyncSettingAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llSameName;

  @NonNull
  public final LinearLayout llSaveByDate;

  @NonNull
  public final LinearLayout llUploadAlbum;

  @NonNull
  public final LinearLayout llUploadFolder;

  @NonNull
  public final LinearLayout llUploadServer;

  @NonNull
  public final FrameLayout loading;

  /**
   * Typed as android.widget.Switch, so if the view under sw_save_by_date_sync is of another class,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch swSaveByDateSync;

  @NonNull
  public final TextView tvSameName;

  @NonNull
  public final TextView tvSaveByDateHelpSync;

  @NonNull
  public final TextView tvUploadAlbum;

  @NonNull
  public final TextView tvUploadFolder;

  @NonNull
  public final TextView tvUploadServer;

  /**
   * Only bind calls this, after each of the thirteen lookups returned non-null, so no field is
   * null.
   */
  private NasActivitySyncSettingAddBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSave, @NonNull LinearLayout llSameName, @NonNull LinearLayout llSaveByDate,
      @NonNull LinearLayout llUploadAlbum, @NonNull LinearLayout llUploadFolder,
      @NonNull LinearLayout llUploadServer, @NonNull FrameLayout loading,
      @NonNull Switch swSaveByDateSync, @NonNull TextView tvSameName,
      @NonNull TextView tvSaveByDateHelpSync, @NonNull TextView tvUploadAlbum,
      @NonNull TextView tvUploadFolder, @NonNull TextView tvUploadServer) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llSameName = llSameName;
    this.llSaveByDate = llSaveByDate;
    this.llUploadAlbum = llUploadAlbum;
    this.llUploadFolder = llUploadFolder;
    this.llUploadServer = llUploadServer;
    this.loading = loading;
    this.swSaveByDateSync = swSaveByDateSync;
    this.tvSameName = tvSameName;
    this.tvSaveByDateHelpSync = tvSaveByDateHelpSync;
    this.tvUploadAlbum = tvUploadAlbum;
    this.tvUploadFolder = tvUploadFolder;
    this.tvUploadServer = tvUploadServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySyncSettingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySyncSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent only supplies LayoutParams; when attachToParent is true the
    // addView below needs a non-null parent, and the returned binding still wraps the layout root,
    // not the parent.
    View root = inflater.inflate(R.layout.nas_activity_sync_setting_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySyncSettingAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookup order is bt_save, the five ll_ rows, loading, the switch, then the five tv_ views;
      // the first null ends the block.
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ll_same_name;
      LinearLayout llSameName = ViewBindings.findChildViewById(rootView, id);
      if (llSameName == null) {
        break missingId;
      }

      id = R.id.ll_save_by_date;
      LinearLayout llSaveByDate = ViewBindings.findChildViewById(rootView, id);
      if (llSaveByDate == null) {
        break missingId;
      }

      // Example: if ll_upload_album is absent, bt_save, ll_same_name and ll_save_by_date are
      // found, id is left at R.id.ll_upload_album, and the nine later lookups are skipped.
      id = R.id.ll_upload_album;
      LinearLayout llUploadAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llUploadAlbum == null) {
        break missingId;
      }

      id = R.id.ll_upload_folder;
      LinearLayout llUploadFolder = ViewBindings.findChildViewById(rootView, id);
      if (llUploadFolder == null) {
        break missingId;
      }

      id = R.id.ll_upload_server;
      LinearLayout llUploadServer = ViewBindings.findChildViewById(rootView, id);
      if (llUploadServer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Checked only for presence; the switch's checked state is not read here.
      id = R.id.sw_save_by_date_sync;
      Switch swSaveByDateSync = ViewBindings.findChildViewById(rootView, id);
      if (swSaveByDateSync == null) {
        break missingId;
      }

      id = R.id.tv_same_name;
      TextView tvSameName = ViewBindings.findChildViewById(rootView, id);
      if (tvSameName == null) {
        break missingId;
      }

      id = R.id.tv_save_by_date_help_sync;
      TextView tvSaveByDateHelpSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveByDateHelpSync == null) {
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

      // The root cast runs last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all thirteen children were found.
      return new NasActivitySyncSettingAddBinding((RelativeLayout) rootView, btSave, llSameName,
          llSaveByDate, llUploadAlbum, llUploadFolder, llUploadServer, loading, swSaveByDateSync,
          tvSameName, tvSaveByDateHelpSync, tvUploadAlbum, tvUploadFolder, tvUploadServer);
    }
    // Resolves the id left by the break into its resource name, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
