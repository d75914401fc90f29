/*
 * Binds the download_dialog_default layout: a RelativeLayout root with an inner content layout,
 * two plain views download_line1 and download_line2, negtive and positive text views, a progress
 * bar and a title. inflate builds the tree and passes it to bind, which resolves seven children by
 * id in a fixed order and builds the binding only when every one is found. The root itself is
 * exposed twice, through getRoot and the public updateDialogRootview field, which are the same
 * object.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class DownloadDialogDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View downloadLine1;

  @NonNull
  public final View downloadLine2;

  @NonNull
  public final TextView negtive;

  @NonNull
  public final TextView positive;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout updateDialogRootview;

  private DownloadDialogDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull View downloadLine1, @NonNull View downloadLine2,
      @NonNull TextView negtive, @NonNull TextView positive, @NonNull ProgressBar progressbar,
      @NonNull TextView title, @NonNull RelativeLayout updateDialogRootview) {
    this.rootView = rootView;
    this.content = content;
    this.downloadLine1 = downloadLine1;
    this.downloadLine2 = downloadLine2;
    this.negtive = negtive;
    this.positive = positive;
    this.progressbar = progressbar;
    this.title = title;
    this.updateDialogRootview = updateDialogRootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_dialog_default, parent, false);
    // Inflation never attaches by itself. The root joins the parent here, and a null parent with
    // attachToParent true would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run content, download_line1, download_line2, negtive, positive, progressbar,
      // title. If content and title were both absent, only content would be named in the
      // exception, since the first null ends the block.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download_line1;
      View downloadLine1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadLine1 == null) {
        break missingId;
      }

      id = R.id.download_line2;
      View downloadLine2 = ViewBindings.findChildViewById(rootView, id);
      if (downloadLine2 == null) {
        break missingId;
      }

      id = R.id.negtive;
      TextView negtive = ViewBindings.findChildViewById(rootView, id);
      if (negtive == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast after every child is found, so a missing child is reported before a root that is not
      // a RelativeLayout raises ClassCastException.
      RelativeLayout updateDialogRootview = (RelativeLayout) rootView;

      return new DownloadDialogDefaultBinding((RelativeLayout) rootView, content, downloadLine1,
          downloadLine2, negtive, positive, progressbar, title, updateDialogRootview);
    }
    // Resource name of the id that broke out, so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
