/*
 * Drawer popup that lists text items, highlights one and lets a key pad or remote move and pick
 * that highlight. The constructor builds the list inside the inherited drawer container and keeps
 * the RecyclerView so that dispatchKeyEvent can scroll it. The setters forward to the
 * SimpleItemListAdapter, whose public defaultSelectIndex the key handler reads and rewrites
 * directly.
 */
package cn.evbefen.android.custom.dialog.popupView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evbefen.android.custom.dialog.adapter.SimpleItemListAdapter;
import cn.evbefen.android.databinding.DialogSimpleDrawerListBinding;
import cn.evbefen.android.nas.adapter.base.BaseAdapter;

import com.lxj.xpopup.core.DrawerPopupView;

import java.util.List;

public class SimpleDrawerListPopupView extends DrawerPopupView {


    private final SimpleItemListAdapter adapter;
    private RecyclerView mRecyclerView;


    /**
     * Acts only on key releases: confirm keys click the highlighted row, escape, back and B
     * dismiss the popup, and up or down move the highlight with wrap-around. Other released keys
     * go to the base class, while every non-release event, such as a key press, returns true
     * without reaching it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_SELECT || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {

                // A negative index means nothing is highlighted, so confirm does nothing.
                if (adapter.defaultSelectIndex >= 0) {
                    adapter.notifyItemClickEvent(adapter.defaultSelectIndex);
                }

            } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                dismiss();
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                int itemCount = adapter.getItemCount();

                // Wraps from the last row to the first: with 5 items, index 4 becomes 0, while
                // index 2 becomes 3. An empty list yields 0.
                int newIndex = this.adapter.defaultSelectIndex >= itemCount - 1 ? 0 : this.adapter.defaultSelectIndex + 1;
                adapter.setDefaultSelectIndex(newIndex);
                mRecyclerView.scrollToPosition(newIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                int itemCount = adapter.getItemCount();

                // Together with the step back one row below, this wraps the first row to the last:
                // index 3 gives 3 and then 2, while index 0 gives itemCount, so with 5 items the
                // highlight moves to 4.
                int newIndex = this.adapter.defaultSelectIndex >= 1 ? this.adapter.defaultSelectIndex : itemCount;
                adapter.setDefaultSelectIndex(newIndex - 1);
                mRecyclerView.scrollToPosition(newIndex - 1);
            } else {
                return super.dispatchKeyEvent(event);
            }


        }


        return true;
    }

    public SimpleDrawerListPopupView(@NonNull Context context) {
        super(context);
        DialogSimpleDrawerListBinding binding = DialogSimpleDrawerListBinding.inflate(LayoutInflater.from(context), drawerLayout, false);
        drawerContentContainer.addView(binding.getRoot());
        mRecyclerView = binding.recyclerView;
        adapter = new SimpleItemListAdapter();
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManagement = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManagement.setStackFromEnd(true); // 列表从底部开始展示
        binding.recyclerView.setLayoutManager(layoutManagement);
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
