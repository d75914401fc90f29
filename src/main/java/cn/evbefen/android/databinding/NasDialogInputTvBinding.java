/*
 * Binds the nas_dialog_input_tv layout: an EditText, a title and a single yes button under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind checks
 * nas_dialog_input, nas_dialog_title and yes in order and builds an instance only when all three
 * exist, otherwise throwing with the first missing id's name.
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

public final class NasDialogInputTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nasDialogInput;

  @NonNull
  public final TextView nasDialogTitle;

  /**
   * The only button this binding holds; no other button id is looked up or stored.
   */
  @NonNull
  public final Button yes;

  private NasDialogInputTvBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nasDialogInput, @NonNull TextView nasDialogTitle, @NonNull Button yes) {
    this.rootView = rootView;
    this.nasDialogInput = nasDialogInput;
    this.nasDialogTitle = nasDialogTitle;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasDialogInputTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasDialogInputTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so its result is always the layout root that bind expects;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.nas_dialog_input_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasDialogInputTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With nas_dialog_input missing, the break happens at once and neither the title nor the
    // button is looked up.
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

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new NasDialogInputTvBinding((LinearLayout) rootView, nasDialogInput, nasDialogTitle,
          yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
