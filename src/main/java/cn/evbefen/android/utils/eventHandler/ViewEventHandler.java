/*
 * Event handler for a View container. getActivity resolves the host activity through
 * ViewUtils.getActivity, passing whatever getContainer returns, including null.
 */
package cn.evbefen.android.utils.eventHandler;

import android.app.Activity;
import android.view.View;

import cn.evbefen.android.utils.viewModel.BaseObservableModel;

public class ViewEventHandler<VIEW extends View, MODEL extends BaseObservableModel>
        extends BaseEventHandler<VIEW, MODEL> {
    public ViewEventHandler(VIEW container, MODEL model) {
        super(container, model);
    }

    @Override
    public Activity getActivity() {
        return ViewUtils.getActivity(getContainer());
    }
}
