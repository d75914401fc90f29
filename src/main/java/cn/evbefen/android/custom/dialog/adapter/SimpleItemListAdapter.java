/*
 * Shows a list of CharSequence items as text rows and marks one position, defaultSelectIndex, in
 * the highlight colour, while every other row is white. The popup views here create it empty, fill
 * it through setItemList and move the marked position with setDefaultSelectIndex, which rebinds
 * all rows.
 */
package cn.evbefen.android.custom.dialog.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.evbefen.android.R;
import cn.evbefen.android.databinding.ItemSimpleBottomListItemBinding;
import cn.evbefen.android.nas.adapter.base.BaseAdapter;
import cn.evbefen.android.nas.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleItemListAdapter extends BaseAdapter<SimpleItemListAdapter.ViewHolder, CharSequence> {

    /**
     * Position drawn highlighted. It starts at 0 from the no-argument constructor, and a negative
     * or out-of-range value highlights no row. The drawer popup's key handling reads and writes it
     * directly.
     */
    public int defaultSelectIndex;

    public SimpleItemListAdapter() {
        super();
    }

    public SimpleItemListAdapter(List<CharSequence> itemList, int defaultSelectIndex) {
        setItemList(itemList);
        this.defaultSelectIndex = defaultSelectIndex;
    }

    public void setDefaultSelectIndex(int defaultSelectIndex) {
        this.defaultSelectIndex = defaultSelectIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, this);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, CharSequence item) {
        viewHolder.getDataBinding().tvText.setText(item);
        // Both branches set a colour, so a recycled row that was highlighted before is reset to
        // white.
        viewHolder.getDataBinding().tvText.setTextColor(position == defaultSelectIndex ? Color.parseColor("#6A94FF") : Color.WHITE);
    }

    public static class ViewHolder extends BaseViewHolder<CharSequence, ItemSimpleBottomListItemBinding> {

        public ViewHolder(@NonNull ViewGroup parentView, SimpleItemListAdapter adapter) {
            // Inflated against the RecyclerView for layout parameters but not attached, since
            // RecyclerView adds the row itself.
            super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_simple_bottom_list_item, parentView, false), adapter);

        }
    }

}
