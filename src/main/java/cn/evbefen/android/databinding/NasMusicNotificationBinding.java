/*
 * Gives typed access to the nas_music_notification layout under a LinearLayout root. It holds a
 * title and a content text view, plus an icon and previous, play-pause and next image views.
 * inflate creates the tree and passes its root to bind, which fetches each child by id. bind
 * returns a binding only if all six exist, and otherwise throws with the resource name of the
 * first missing one.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasMusicNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView notificationPlayNext;

  @NonNull
  public final ImageView notificationPlayPause;

  @NonNull
  public final ImageView notificationPlayPrevious;

  @NonNull
  public final TextView notificationTitle;

  private NasMusicNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationContent, @NonNull ImageView notificationIcon,
      @NonNull ImageView notificationPlayNext, @NonNull ImageView notificationPlayPause,
      @NonNull ImageView notificationPlayPrevious, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationIcon = notificationIcon;
    this.notificationPlayNext = notificationPlayNext;
    this.notificationPlayPause = notificationPlayPause;
    this.notificationPlayPrevious = notificationPlayPrevious;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasMusicNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasMusicNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nas_music_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasMusicNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Children are checked as notification_content, notification_icon, notification_play_next,
    // notification_play_pause, notification_play_previous, notification_title. The first null
    // leaves the block with id naming it. So if both notification_play_pause and
    // notification_title are missing, only notification_play_pause is reported and the title is
    // never looked up.
    missingId: {
      id = R.id.notification_content;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_play_next;
      ImageView notificationPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayNext == null) {
        break missingId;
      }

      id = R.id.notification_play_pause;
      ImageView notificationPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayPause == null) {
        break missingId;
      }

      id = R.id.notification_play_previous;
      ImageView notificationPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayPrevious == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // All six views were found; the root is cast to LinearLayout, so a different root type
      // throws ClassCastException here.
      return new NasMusicNotificationBinding((LinearLayout) rootView, notificationContent,
          notificationIcon, notificationPlayNext, notificationPlayPause, notificationPlayPrevious,
          notificationTitle);
    }
    // id still holds the value of the failed lookup, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
