/*
 * Binds the nas_dialog_update layout: a RelativeLayout root with two plain views, a content
 * container, and message, title, negtive and positive TextViews. Both inflate overloads create the
 * layout and call bind. bind looks up seven child ids in order, stopping at the first absent one
 * and throwing with its resource name. The root itself is stored twice, as the private rootView
 * and as the public updateDialogRootview, so both refer to one object.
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

public final class NasDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class is accepted under column_line; the same holds for
   * line.
   */
  @NonNull
  public final View columnLine;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negtive;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  /**
   * The same object that getRoot returns, not a separate child. bind fills it from the root, not
   * by a lookup.
   */
  @NonNull
  public final RelativeLayout updateDialogRootview;

  private NasDialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull View columnLine,
      @NonNull RelativeLayout content, @NonNull View line, @NonNull TextView message,
      @NonNull TextView negtive, @NonNull TextView positive, @NonNull TextView title,
      @NonNull RelativeLayout updateDialogRootview) {
    this.rootView = rootView;
    this.columnLine = columnLine;
    this.content = content;
    this.line = line;
    this.message = message;
    this.negtive = negtive;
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
  public static NasDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nas_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasDialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.column_line;
      View columnLine = ViewBindings.findChildViewById(rootView, id);
      if (columnLine == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is done for the root's own id; the root is simply cast, so this field can never
      // be reported missing.
      RelativeLayout updateDialogRootview = (RelativeLayout) rootView;

      return new NasDialogUpdateBinding((RelativeLayout) rootView, columnLine, content, line,
          message, negtive, positive, title, updateDialogRootview);
    }
    // Only the seven looked-up ids can reach here. For example, if message is absent, negtive,
    // positive and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
