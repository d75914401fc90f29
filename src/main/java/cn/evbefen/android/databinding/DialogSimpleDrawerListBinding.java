/*
 * Binds the dialog_simple_drawer_list layout used by the drawer list popup: a ConstraintLayout
 * root containing a cancel TextView, a MaterialDivider and a RecyclerView. Both inflate overloads
 * feed bind, which resolves the children by id in the order btnCancel, divider, recyclerView and
 * builds the binding once all three exist. If any lookup returns null, the remaining ones are
 * skipped and a NullPointerException names the first missing id's resource.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

import com.google.android.material.divider.MaterialDivider;

public final class DialogSimpleDrawerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogSimpleDrawerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull MaterialDivider divider,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleDrawerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleDrawerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_drawer_list, parent, false);
    // The parent only supplies layout parameters during inflation. It receives the root here when
    // attachToParent is true, and must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleDrawerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Root casting happens last, so an absent child is reported first, and a root of another
      // type then fails with ClassCastException.
      return new DialogSimpleDrawerListBinding((ConstraintLayout) rootView, btnCancel, divider,
          recyclerView);
    }
    // getResourceName gives the package, type and entry of the id, so the message names the view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
