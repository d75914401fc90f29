/*
 * Links a row's item view back to its adapter through IAdapter. On construction it binds the
 * data-binding object and, unless the view already has a click listener, installs one that reports
 * the current adapter position to the adapter. The adapter is held through a SoftReference, so
 * each path that reaches it must allow for it being gone.
 */
package cn.evbefen.android.nas.adapter.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;

public class BaseViewHolder<DATA, DATA_BINDING extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected DATA_BINDING dataBinding;
    protected SoftReference<IAdapter<DATA>> adapterReference;

    public BaseViewHolder(View itemView, IAdapter<DATA> adapter) {
        super(itemView);
        adapterReference = new SoftReference<>(adapter);
        // useBinding and bindOnClickListener run from the constructor, before subclass fields are
        // initialized, so overrides must not depend on those fields.
        if (useBinding()) {
            dataBinding = DataBindingUtil.bind(itemView);
        }
        if (bindOnClickListener()) {
            if (!itemView.hasOnClickListeners())
                itemView.setOnClickListener(view -> notifyItemClickEvent());
        }
    }

    protected boolean bindOnClickListener() {
        return true;
    }

    protected boolean positionValid() {
        return getBindingAdapterPosition() != RecyclerView.NO_POSITION;
    }

    protected IAdapter<DATA> getAdapter() {
        return adapterReference.get();
    }

    public void notifyItemClickEvent() {
        IAdapter<DATA> adapter = getAdapter();
        if (positionValid() && adapter != null)
            adapter.notifyItemClickEvent(getBindingAdapterPosition());
    }

    public boolean canGetValidData() {
        return positionValid() && getAdapter() != null;
    }

    /**
     * No checks here: call canGetValidData first, or a cleared adapter reference throws
     * NullPointerException and a NO_POSITION of -1 makes BaseAdapter.getItem throw.
     */
    public DATA getData() {
        return getAdapter().getItem(getBindingAdapterPosition());
    }

    protected boolean useBinding() {
        return true;
    }

    public DATA_BINDING getDataBinding() {
        return dataBinding;
    }
}
