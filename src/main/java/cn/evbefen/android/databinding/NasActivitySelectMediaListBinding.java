/*
 * Wraps the nas_activity_select_media_list layout: a RelativeLayout root holding a FrameLayout
 * named loading, a RecyclerView named rv, and a text view with id tv_no_more. inflate builds the
 * tree and passes it to bind. bind requires all three children and returns a binding holding them,
 * or throws an exception with the name of the first one missing.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivitySelectMediaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNoMore;

  private NasActivitySelectMediaListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loading, @NonNull RecyclerView rv, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.loading = loading;
    this.rv = rv;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivitySelectMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivitySelectMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets suitable layout params. The inflated root is
    // attached by addView only when attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.nas_activity_select_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivitySelectMediaListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is updated ahead of every lookup so the shared error path below can report it. If loading
    // exists but rv does not, id is R.id.rv and tv_no_more is never searched.
    missingId: {
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // instead of reaching the missing-view error.
      return new NasActivitySelectMediaListBinding((RelativeLayout) rootView, loading, rv, tvNoMore);
    }
    // The numeric id becomes a full resource name, so the thrown message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
