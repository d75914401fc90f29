/*
 * Keeps the rows of a RecyclerView in an ArrayList and pairs each list change with the matching
 * notify call, so subclasses only write view creation and the three-argument bind. The framework's
 * two-argument bind looks up the row's item and forwards it. A click reported by BaseViewHolder
 * arrives through notifyItemClickEvent and reaches the registered listener with the position, view
 * type and item. The mutators return the adapter so calls can be chained.
 */
package cn.evbefen.android.nas.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends BaseViewHolder<?, ?>, ITEM> extends RecyclerView.Adapter<VH> implements IAdapter<ITEM> {
    /**
     * Live backing list; getDataList hands out this same reference, and edits made through it send
     * no notify call.
     */
    protected ArrayList<ITEM> itemList = new ArrayList<>();
    protected OnItemClickListener<ITEM> onItemClickListener;

    /**
     * index must lie in 0..size, or addAll throws before any notify is sent; an empty list inserts
     * nothing and notifies a zero-length range.
     */
    public BaseAdapter<VH, ITEM> insertItemList(List<ITEM> list, int index) {
        itemList.addAll(index, list);
        notifyItemRangeInserted(index, list.size());
        return this;
    }

    public BaseAdapter<VH, ITEM> addItemList(List<ITEM> list) {
        insertItemList(list, itemList.size());
        return this;
    }

    public BaseAdapter<VH, ITEM> setItemList(List<ITEM> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public BaseAdapter<VH, ITEM> removeItem(int index) {
        itemList.remove(index);
        notifyItemRemoved(index);
        return this;
    }

    /**
     * Returns null for any position at or past the end, e.g. position 3 with 3 items; a negative
     * position still throws from ArrayList.get.
     */
    @Override
    public ITEM getItem(int position) {
        if (position > itemList.size() - 1) {
            return null;
        } else {
            return itemList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public List<ITEM> getDataList() {
        return itemList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    public abstract void onBindViewHolder(@NonNull VH holder, int position, ITEM itemData);

    /**
     * Does nothing while no listener is set.
     */
    @Override
    public void notifyItemClickEvent(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(position, getItemViewType(position), getItem(position));
        }
    }

    public BaseAdapter<VH, ITEM> setOnItemClickListener(OnItemClickListener<ITEM> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener<ITEM> {
        void onClick(int position, int viewType, ITEM itemData);
    }
}
