/*
 * Minimal adapter contract used by BaseViewHolder: item access by index and click notification by
 * position.
 */
package cn.evbefen.android.nas.adapter.base;

import java.util.List;

public interface IAdapter<T> {
    List<T> getDataList();

    default T getItem(int index) {
        return getDataList().get(index);
    }

    void notifyItemClickEvent(int index);
}
