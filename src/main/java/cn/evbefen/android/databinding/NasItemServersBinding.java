/*
 * Wraps the nas_item_servers layout: one ImageView and four TextViews under a LinearLayout root.
 * inflate creates the views and hands them to bind. bind checks each child in a fixed order and
 * either returns a fully populated binding or throws. Because the fields are final and non-null,
 * holders of a binding can read them without further checks.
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

/**
 * A view binding for a layout without variables or includes and with one
 * root view.
 */
public final class NasItemServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvServerUrl;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private NasItemServersBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting,
      @NonNull TextView tvAlert, @NonNull TextView tvServerName, @NonNull TextView tvServerUrl,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.tvAlert = tvAlert;
    this.tvServerName = tvServerName;
    this.tvServerUrl = tvServerUrl;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasItemServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasItemServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind receives the layout's
    // LinearLayout. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.nas_item_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasItemServersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break carries the missing view's id out of the block;
    // with all views present except tv_server_url, id is R.id.tv_server_url.
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_server_url;
      TextView tvServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvServerUrl == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new NasItemServersBinding((LinearLayout) rootView, ivSetting, tvAlert, tvServerName,
          tvServerUrl, tvUsername);
    }
    // Reached only via break; the exception names the resource in package:type/entry form, not the
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
