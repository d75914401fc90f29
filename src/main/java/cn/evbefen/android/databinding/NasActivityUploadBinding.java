/*
 * Gives typed references to the views of the nas_activity_upload layout. Either inflate overload
 * creates the layout and hands its root to bind, or a caller passes an already inflated root to
 * bind directly. bind looks up thirteen child ids in a fixed order and wraps the included no-data
 * view in its own binding. When all are found it builds one instance; a missing id stops the
 * lookup and raises an exception naming that id. All fields are final and set once in the private
 * constructor, so an instance keeps the views found at bind time.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to RelativeLayout, so a root of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btUploadFiles;

  @NonNull
  public final Button btUploadPhotos;

  @NonNull
  public final LinearLayout llSameName;

  @NonNull
  public final LinearLayout llSaveByDate;

  @NonNull
  public final LinearLayout llTopRoot;

  @NonNull
  public final LinearLayout llUploadFolder;

  @NonNull
  public final ListView lv;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final Switch swSaveByDate;

  @NonNull
  public final TextView tvSameName;

  @NonNull
  public final TextView tvSaveByDateHelp;

  @NonNull
  public final TextView tvUploadFolder;

  /**
   * Holds a nested binding rather than a View, so the no-data layout's own child views are reached
   * through it.
   */
  @NonNull
  public final NasViewNoDataBinding viewNoData;

  private NasActivityUploadBinding(@NonNull RelativeLayout rootView, @NonNull Button btUploadFiles,
      @NonNull Button btUploadPhotos, @NonNull LinearLayout llSameName,
      @NonNull LinearLayout llSaveByDate, @NonNull LinearLayout llTopRoot,
      @NonNull LinearLayout llUploadFolder, @NonNull ListView lv, @NonNull ProgressBar pBar,
      @NonNull Switch swSaveByDate, @NonNull TextView tvSameName,
      @NonNull TextView tvSaveByDateHelp, @NonNull TextView tvUploadFolder,
      @NonNull NasViewNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.btUploadFiles = btUploadFiles;
    this.btUploadPhotos = btUploadPhotos;
    this.llSameName = llSameName;
    this.llSaveByDate = llSaveByDate;
    this.llTopRoot = llTopRoot;
    this.llUploadFolder = llUploadFolder;
    this.lv = lv;
    this.pBar = pBar;
    this.swSaveByDate = swSaveByDate;
    this.tvSameName = tvSameName;
    this.tvSaveByDateHelp = tvSaveByDateHelp;
    this.tvUploadFolder = tvUploadFolder;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout params, and the
    // inflater then returns the layout root rather than the parent, which is what bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.nas_activity_upload, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in the order written, and later ids are never looked up once one fails.
    // For example, if lv and pBar are both absent, the break at lv fires and only R.id.lv is
    // reported.
    missingId: {
      id = R.id.bt_upload_files;
      Button btUploadFiles = ViewBindings.findChildViewById(rootView, id);
      if (btUploadFiles == null) {
        break missingId;
      }

      id = R.id.bt_upload_photos;
      Button btUploadPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btUploadPhotos == null) {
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

      id = R.id.ll_top_root;
      LinearLayout llTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTopRoot == null) {
        break missingId;
      }

      id = R.id.ll_upload_folder;
      LinearLayout llUploadFolder = ViewBindings.findChildViewById(rootView, id);
      if (llUploadFolder == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.sw_save_by_date;
      Switch swSaveByDate = ViewBindings.findChildViewById(rootView, id);
      if (swSaveByDate == null) {
        break missingId;
      }

      id = R.id.tv_same_name;
      TextView tvSameName = ViewBindings.findChildViewById(rootView, id);
      if (tvSameName == null) {
        break missingId;
      }

      id = R.id.tv_save_by_date_help;
      TextView tvSaveByDateHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveByDateHelp == null) {
        break missingId;
      }

      id = R.id.tv_upload_folder;
      TextView tvUploadFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFolder == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside NasViewNoDataBinding.bind
      // propagates out of this bind unchanged.
      NasViewNoDataBinding binding_viewNoData = NasViewNoDataBinding.bind(viewNoData);

      // Reached only when all thirteen lookups succeeded. The root cast comes last, so a wrong
      // root type shows up only after every id was found.
      return new NasActivityUploadBinding((RelativeLayout) rootView, btUploadFiles, btUploadPhotos,
          llSameName, llSaveByDate, llTopRoot, llUploadFolder, lv, pBar, swSaveByDate, tvSameName,
          tvSaveByDateHelp, tvUploadFolder, binding_viewNoData);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/lv rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
