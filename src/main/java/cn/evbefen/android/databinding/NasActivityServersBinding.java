/*
 * Binds the nas_activity_servers layout: a logo image, a list view and a loading frame under a
 * RelativeLayout root. inflate builds the tree from the layout and passes the root to bind, which
 * finds the three children by id in a fixed order and builds the instance through the private
 * constructor only once all three exist.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityServersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivServerLogo;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ListView lvServers;

  /**
   * Reached only from bind after all three lookups succeed, so none of the fields is null.
   */
  private NasActivityServersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivServerLogo,
      @NonNull FrameLayout loading, @NonNull ListView lvServers) {
    this.rootView = rootView;
    this.ivServerLogo = ivServerLogo;
    this.loading = loading;
    this.lvServers = lvServers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent only supplies LayoutParams; attaching happens below through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nas_activity_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated layout root, not the parent, even when it was attached.
    return bind(root);
  }

  @NonNull
  public static NasActivityServersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // If iv_server_logo is missing, id stays R.id.iv_server_logo and loading and lv_servers are
      // never looked up.
      id = R.id.iv_server_logo;
      ImageView ivServerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivServerLogo == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lv_servers;
      ListView lvServers = ViewBindings.findChildViewById(rootView, id);
      if (lvServers == null) {
        break missingId;
      }

      // The cast runs only after the three lookups, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view message.
      return new NasActivityServersBinding((RelativeLayout) rootView, ivServerLogo, loading,
          lvServers);
    }
    // Resolves the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
