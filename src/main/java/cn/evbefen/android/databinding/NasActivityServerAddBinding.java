/*
 * Ties the views of the nas_activity_server_add layout to typed fields: a submit button, seven
 * text inputs and a loading frame, all under a RelativeLayout root. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each child by id and then
 * passes them all to the private constructor. A caller can also call bind directly on a tree it
 * inflated itself. Once built, the instance only holds references and does no more lookups.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityServerAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etServerAnswer;

  @NonNull
  public final EditText etServerIp;

  @NonNull
  public final EditText etServerName;

  @NonNull
  public final EditText etServerPassword;

  @NonNull
  public final EditText etServerPath;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final EditText etServerUsername;

  @NonNull
  public final FrameLayout loading;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup returned
   * non-null, so no field of an instance is null.
   */
  private NasActivityServerAddBinding(@NonNull RelativeLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText etServerAnswer, @NonNull EditText etServerIp, @NonNull EditText etServerName,
      @NonNull EditText etServerPassword, @NonNull EditText etServerPath,
      @NonNull EditText etServerPort, @NonNull EditText etServerUsername,
      @NonNull FrameLayout loading) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etServerAnswer = etServerAnswer;
    this.etServerIp = etServerIp;
    this.etServerName = etServerName;
    this.etServerPassword = etServerPassword;
    this.etServerPath = etServerPath;
    this.etServerPort = etServerPort;
    this.etServerUsername = etServerUsername;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityServerAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityServerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: the parent only supplies
    // LayoutParams, and the add happens below so the returned binding wraps the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.nas_activity_server_add, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityServerAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing view; e.g. if et_server_ip is
      // absent, the button and et_server_answer are found, id is left at R.id.et_server_ip, and
      // the six later ids are never looked up.
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_server_answer;
      EditText etServerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etServerAnswer == null) {
        break missingId;
      }

      id = R.id.et_server_ip;
      EditText etServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerIp == null) {
        break missingId;
      }

      id = R.id.et_server_name;
      EditText etServerName = ViewBindings.findChildViewById(rootView, id);
      if (etServerName == null) {
        break missingId;
      }

      id = R.id.et_server_password;
      EditText etServerPassword = ViewBindings.findChildViewById(rootView, id);
      if (etServerPassword == null) {
        break missingId;
      }

      id = R.id.et_server_path;
      EditText etServerPath = ViewBindings.findChildViewById(rootView, id);
      if (etServerPath == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.et_server_username;
      EditText etServerUsername = ViewBindings.findChildViewById(rootView, id);
      if (etServerUsername == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and it runs only
      // after all nine lookups succeeded.
      return new NasActivityServerAddBinding((RelativeLayout) rootView, btSubmit, etServerAnswer,
          etServerIp, etServerName, etServerPassword, etServerPath, etServerPort, etServerUsername,
          loading);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
