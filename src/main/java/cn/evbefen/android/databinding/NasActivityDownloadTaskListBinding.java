/*
 * Wraps the nas_activity_download_task_list layout: a LinearLayout root holding two buttons and a
 * FrameLayout named fragment_download. inflate creates the tree and passes it on to bind. bind
 * resolves the three children in order and either returns a binding that holds them or throws,
 * naming the first id that was absent.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityDownloadTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCompleted;

  @NonNull
  public final Button btDownloading;

  @NonNull
  public final FrameLayout fragmentDownload;

  private NasActivityDownloadTaskListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btCompleted, @NonNull Button btDownloading,
      @NonNull FrameLayout fragmentDownload) {
    this.rootView = rootView;
    this.btCompleted = btCompleted;
    this.btDownloading = btDownloading;
    this.fragmentDownload = fragmentDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityDownloadTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityDownloadTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching it. The addView call that follows is the only attachment, so parent is needed only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.nas_activity_download_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityDownloadTaskListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is set before each search, so a break leaves it pointing at the child that was missing.
    // If bt_completed is found but bt_downloading is not, the error names bt_downloading and
    // fragment_download is never looked up.
    missingId: {
      id = R.id.bt_completed;
      Button btCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btCompleted == null) {
        break missingId;
      }

      id = R.id.bt_downloading;
      Button btDownloading = ViewBindings.findChildViewById(rootView, id);
      if (btDownloading == null) {
        break missingId;
      }

      id = R.id.fragment_download;
      FrameLayout fragmentDownload = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDownload == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a LinearLayout, bind fails with
      // ClassCastException rather than a missing-view error.
      return new NasActivityDownloadTaskListBinding((LinearLayout) rootView, btCompleted,
          btDownloading, fragmentDownload);
    }
    // getResourceName gives the textual name of the missing id, which is appended to the fixed
    // message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
