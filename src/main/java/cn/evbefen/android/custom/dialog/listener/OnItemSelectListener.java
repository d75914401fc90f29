package cn.evbefen.android.custom.dialog.listener;

import java.util.List;

/**
 * SimpleItemListAdapter item 选中监听
 *
 * @param <T> item 类型
 */
public interface OnItemSelectListener<T> {

    /**
     * 选中回调
     *
     * @param selectedIndex 选择的下标
     * @param item          选中的item
     * @param itemList      选择的列表
     */
    boolean onSelect(int selectedIndex, T item, List<T> itemList);
}
