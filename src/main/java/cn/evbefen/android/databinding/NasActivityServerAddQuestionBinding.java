/*
 * Wraps the root LinearLayout of the nas_activity_server_add_question layout; no child views are
 * bound, so bind only checks and casts the root it is given.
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

public final class NasActivityServerAddQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NasActivityServerAddQuestionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityServerAddQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityServerAddQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies LayoutParams; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.nas_activity_server_add_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityServerAddQuestionBinding bind(@NonNull View rootView) {
    // Rejects null explicitly despite the annotation, naming the argument in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the view is not a LinearLayout.
    return new NasActivityServerAddQuestionBinding((LinearLayout) rootView);
  }
}
