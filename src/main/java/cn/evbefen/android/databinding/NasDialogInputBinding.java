/*
 * Binds the input dialog layout: an EditText, a title TextView and buttons no and yes under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up the four ids in order.
 * bind constructs an instance once every one is present, and otherwise throws naming the first
 * absent id. Fields are final, so an instance stays tied to the views it was built from.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasDialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so the view under nas_dialog_input must be an EditText or a subclass;
   * anything else fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final EditText nasDialogInput;

  @NonNull
  public final TextView nasDialogTitle;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  private NasDialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText nasDialogInput,
      @NonNull TextView nasDialogTitle, @NonNull Button no, @NonNull Button yes) {
    this.rootView = rootView;
    this.nasDialogInput = nasDialogInput;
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
  public static NasDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.nas_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasDialogInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nas_dialog_input;
      EditText nasDialogInput = ViewBindings.findChildViewById(rootView, id);
      if (nasDialogInput == null) {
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

      return new NasDialogInputBinding((LinearLayout) rootView, nasDialogInput, nasDialogTitle, no,
          yes);
    }
    // The resource name gives a readable message, such as one ending in id/yes, instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
