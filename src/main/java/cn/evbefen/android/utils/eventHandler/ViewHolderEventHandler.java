/*
 * Event handler for a RecyclerView item. The item view is the softly held container, while the
 * ViewHolder is kept in a strong final field and returned as given. getActivity resolves the host
 * activity from the item view through ViewUtils.getActivity.
 */
package cn.evbefen.android.utils.eventHandler;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.evbefen.android.utils.viewModel.BaseObservableModel;

public class ViewHolderEventHandler<VIEW_HOLDER extends RecyclerView.ViewHolder, VIEW extends View, MODEL extends BaseObservableModel>
        extends BaseEventHandler<VIEW, MODEL> {
    private final VIEW_HOLDER viewHolder;

    public ViewHolderEventHandler(VIEW_HOLDER viewHolder, VIEW container, MODEL model) {
        super(container, model);
        this.viewHolder = viewHolder;
    }


    public VIEW_HOLDER getViewHolder() {
        return viewHolder;
    }

    @Override
    public Activity getActivity() {
        return ViewUtils.getActivity(getContainer());
    }
}
