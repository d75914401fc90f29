/*
 * Bottom-sheet popup that lists text items with a cancel button. The constructor inflates the list
 * layout into the inherited bottomPopupContainer, wires a new SimpleItemListAdapter to its
 * RecyclerView and makes the cancel button dismiss the popup. The public setters only forward the
 * items, the highlighted position and the click listener to that adapter.
 */
package cn.evbefen.android.custom.dialog.popupView;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import cn.evbefen.android.custom.dialog.adapter.SimpleItemListAdapter;
import cn.evbefen.android.databinding.DialogSimpleBottomListBinding;
import cn.evbefen.android.nas.adapter.base.BaseAdapter;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class SimpleBottomListPopupView extends BottomPopupView {

    private final SimpleItemListAdapter adapter;

    public SimpleBottomListPopupView(@NonNull Context context) {
        super(context);
        // Inflated with attach set to false and then added by hand, so the container supplies
        // layout parameters without the view being added twice.
        DialogSimpleBottomListBinding binding = DialogSimpleBottomListBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
        adapter = new SimpleItemListAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.btnCancel.setOnClickListener(view -> this.dismiss());
    }

    public void setItemList(List<CharSequence> itemList) {
        this.adapter.setItemList(itemList);
    }

    public void setDefaultSelectIndex(int defaultSelectIndex) {
        adapter.setDefaultSelectIndex(defaultSelectIndex);
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<CharSequence> onItemClickListener) {
        this.adapter.setOnItemClickListener(onItemClickListener);
    }
}
