package cn.evbefen.android;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.evbefen.android.databinding.ItemSimpleBottomListItemBindingImpl;
import cn.evbefen.android.databinding.ViewCustomPlayerBindingImpl;
import cn.evbefen.android.databinding.ViewCustomPlayerLandBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the app's data-binding layouts to their bindings (what the databinding compiler generates):
 * each layout's root carries the tag "layout/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    LAYOUT_IDS.put("layout/item_simple_bottom_list_item_0", R.layout.item_simple_bottom_list_item);
    LAYOUT_IDS.put("layout/view_custom_player_0", R.layout.view_custom_player);
    LAYOUT_IDS.put("layout/view_custom_player_land_0", R.layout.view_custom_player_land);
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.handler, "handler");
    BR_NAMES.put(BR.model, "model");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    Integer tagLayoutId = LAYOUT_IDS.get(tag);
    if (tagLayoutId == null || tagLayoutId != layoutId) {
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_simple_bottom_list_item) {
      return new ItemSimpleBottomListItemBindingImpl(component, view);
    } else if (layoutId == R.layout.view_custom_player) {
      return new ViewCustomPlayerBindingImpl(component, view);
    }
    return new ViewCustomPlayerLandBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
