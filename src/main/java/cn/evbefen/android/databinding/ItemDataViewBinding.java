/*
 * Binds the item_data_view layout: a LinearLayout root with an ImageView child iv_media. inflate
 * creates the tree and bind looks up iv_media by id, failing with a NullPointerException that
 * names the missing id if it is absent. The root is returned by getRoot and also held in the
 * public viewRoot field, both referring to the same view.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class ItemDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final LinearLayout viewRoot;

  private ItemDataViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMedia,
      @NonNull LinearLayout viewRoot) {
    this.rootView = rootView;
    this.ivMedia = ivMedia;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_data_view, parent, false);
    // Attachment is done here rather than by the inflater, so a parent passed with attachToParent
    // false only sets layout parameters. The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // Reached only after iv_media is found. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout viewRoot = (LinearLayout) rootView;

      return new ItemDataViewBinding((LinearLayout) rootView, ivMedia, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
