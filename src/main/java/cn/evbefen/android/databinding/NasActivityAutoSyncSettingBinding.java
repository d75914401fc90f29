/*
 * Wraps the nas_activity_auto_sync_setting layout: a RelativeLayout root holding a save button, a
 * container and a text view tied to frequency, a FrameLayout named loading, and three switches.
 * inflate produces the view tree and always passes it to bind. bind requires all seven children to
 * be present, fills the private constructor with them, and otherwise fails with the name of the
 * first missing id. Because the fields are final, the references obtained at bind time stay valid
 * for the life of the binding.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evbefen.android.R;

public final class NasActivityAutoSyncSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field as a RelativeLayout, a narrower type than the View the ViewBinding
   * interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llFreq;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final Switch swSyncCharge;

  @NonNull
  public final Switch swSyncEnable;

  @NonNull
  public final Switch swSyncWifi;

  @NonNull
  public final TextView tvFreq;

  private NasActivityAutoSyncSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSave, @NonNull LinearLayout llFreq, @NonNull FrameLayout loading,
      @NonNull Switch swSyncCharge, @NonNull Switch swSyncEnable, @NonNull Switch swSyncWifi,
      @NonNull TextView tvFreq) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llFreq = llFreq;
    this.loading = loading;
    this.swSyncCharge = swSyncCharge;
    this.swSyncEnable = swSyncEnable;
    this.swSyncWifi = swSyncWifi;
    this.tvFreq = tvFreq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasActivityAutoSyncSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasActivityAutoSyncSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The explicit addView below does the
    // attaching, so a null parent works only while attachToParent is false.
    View root = inflater.inflate(R.layout.nas_activity_auto_sync_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasActivityAutoSyncSettingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each lookup writes its id before searching, so breaking out of the block carries the missing
    // view's id to the error below. For example, if bt_save, ll_freq, loading and sw_sync_charge
    // are all found but sw_sync_enable is not, id is R.id.sw_sync_enable and the later switches
    // are never searched.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ll_freq;
      LinearLayout llFreq = ViewBindings.findChildViewById(rootView, id);
      if (llFreq == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.sw_sync_charge;
      Switch swSyncCharge = ViewBindings.findChildViewById(rootView, id);
      if (swSyncCharge == null) {
        break missingId;
      }

      id = R.id.sw_sync_enable;
      Switch swSyncEnable = ViewBindings.findChildViewById(rootView, id);
      if (swSyncEnable == null) {
        break missingId;
      }

      id = R.id.sw_sync_wifi;
      Switch swSyncWifi = ViewBindings.findChildViewById(rootView, id);
      if (swSyncWifi == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new NasActivityAutoSyncSettingBinding((RelativeLayout) rootView, btSave, llFreq,
          loading, swSyncCharge, swSyncEnable, swSyncWifi, tvFreq);
    }
    // The numeric id is converted to its full resource name so the NullPointerException message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
