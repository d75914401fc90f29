/*
 * Binds the nas_dialog_ip_test layout, a LinearLayout root holding a ListView and a title
 * TextView. bind looks up lv and then nas_dialog_title, and returns an instance or throws with the
 * resource name of whichever was not found first. Both inflate overloads create the layout and
 * call bind.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasDialogIpTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the ListView itself is bound; nothing here sets its adapter or rows.
   */
  @NonNull
  public final ListView lv;

  @NonNull
  public final TextView nasDialogTitle;

  private NasDialogIpTestBinding(@NonNull LinearLayout rootView, @NonNull ListView lv,
      @NonNull TextView nasDialogTitle) {
    this.rootView = rootView;
    this.lv = lv;
    this.nasDialogTitle = nasDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasDialogIpTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasDialogIpTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root for bind. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.nas_dialog_ip_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasDialogIpTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.nas_dialog_title;
      TextView nasDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (nasDialogTitle == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new NasDialogIpTestBinding((LinearLayout) rootView, lv, nasDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
