/*
 * Binds the item_simple_bottom_list_item layout through the data-binding runtime and exposes its
 * one text view as tvText. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the overload that takes one. That overload
 * passes this layout's id to ViewDataBinding. The class is abstract, so callers get instances back
 * from those runtime calls typed as this class and never construct one directly.
 */
package cn.evbefen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.evbefen.android.R;

public abstract class ItemSimpleBottomListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  /**
   * The superclass first records the binding component, the root view and the number of local
   * observable fields. Only then is the text view stored, and it stays fixed for the life of the
   * binding.
   */
  protected ItemSimpleBottomListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }

  @NonNull
  public static ItemSimpleBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimpleBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot reaches the runtime unchanged here, so the runtime itself attaches the inflated
    // view to root. The view-binding classes alongside this one always inflate detached and then
    // call addView themselves.
    return ViewDataBinding.<ItemSimpleBottomListItemBinding>inflateInternal(inflater, R.layout.item_simple_bottom_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSimpleBottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimpleBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false returns a detached view that has no parent
    // layout params applied.
    return ViewDataBinding.<ItemSimpleBottomListItemBinding>inflateInternal(inflater, R.layout.item_simple_bottom_list_item, null, false, component);
  }

  public static ItemSimpleBottomListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimpleBottomListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast to this class. The
    // layout id tells the runtime which layout the existing view must match.
    return (ItemSimpleBottomListItemBinding)bind(component, view, R.layout.item_simple_bottom_list_item);
  }
}
