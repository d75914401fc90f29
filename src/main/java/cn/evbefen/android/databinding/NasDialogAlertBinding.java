/*
 * Binds the alert dialog layout: a LinearLayout root with a title, a content text and two buttons,
 * no and yes. Callers either inflate it, which ends in bind, or hand an existing root to bind.
 * bind checks nas_dialog_content, nas_dialog_title, no and yes in that order. It returns a new
 * instance only when all four exist, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasDialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nasDialogContent;

  @NonNull
  public final TextView nasDialogTitle;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  /**
   * Private, since bind is the only caller, and it passes only views it has already checked for
   * null.
   */
  private NasDialogAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView nasDialogContent,
      @NonNull TextView nasDialogTitle, @NonNull Button no, @NonNull Button yes) {
    this.rootView = rootView;
    this.nasDialogContent = nasDialogContent;
    this.nasDialogTitle = nasDialogTitle;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere;
    // placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nas_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasDialogAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If nas_dialog_title and yes are both absent, the break comes at nas_dialog_title. yes is
    // then never looked up and is not reported.
    missingId: {
      id = R.id.nas_dialog_content;
      TextView nasDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (nasDialogContent == null) {
        break missingId;
      }

      id = R.id.nas_dialog_title;
      TextView nasDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (nasDialogTitle == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new NasDialogAlertBinding((LinearLayout) rootView, nasDialogContent, nasDialogTitle,
          no, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
