/*
 * Binds the activity_fragment_media layout, whose root must be a LinearLayout and which has no
 * child views looked up by id. inflate creates the view tree and passes it to bind, which casts
 * the root and exposes it twice: through getRoot and through the public rootView field, both the
 * same object.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.evbefen.android.R;

public final class ActivityFragmentMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rootView;

  private ActivityFragmentMediaBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_media, parent, false);
    // Inflation never attaches, so the parent only shapes layout parameters. When attachToParent
    // is true, the parent must be non-null and the root is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentMediaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootView_ = (LinearLayout) rootView;

    return new ActivityFragmentMediaBinding((LinearLayout) rootView, rootView_);
  }
}
