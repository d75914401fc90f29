/*
 * Wraps the must_update_dialog layout: a RelativeLayout root holding a content container, a plain
 * view named line, and three text views (message, positive, title). inflate builds the view tree
 * and always routes it through bind. bind looks up every required child by id and either builds
 * the binding or throws an exception that names the first id it could not find. All fields are
 * final and set only by the private constructor, so a binding exists only when every view was
 * present.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class MustUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  /**
   * Holds the same object as rootView. bind sets it by casting the root rather than by a child
   * lookup, because the root is not among the views searched.
   */
  @NonNull
  public final RelativeLayout updateDialogRootview;

  private MustUpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View line, @NonNull TextView message, @NonNull TextView positive,
      @NonNull TextView title, @NonNull RelativeLayout updateDialogRootview) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.message = message;
    this.positive = positive;
    this.title = title;
    this.updateDialogRootview = updateDialogRootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MustUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MustUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create the matching layout params, but attachToRoot
    // is forced to false so that attachment happens only below. When attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.must_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MustUpdateDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the view that was
    // missing. The checks run in a fixed order: if content and line are found but message is not,
    // id stays R.id.message and the error names message, even if title is also absent.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      RelativeLayout updateDialogRootview = (RelativeLayout) rootView;

      return new MustUpdateDialogBinding((RelativeLayout) rootView, content, line, message,
          positive, title, updateDialogRootview);
    }
    // Java keeps labels and local variables in separate namespaces, so this local can share the
    // label's name. getResourceName turns the numeric id into its full resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
