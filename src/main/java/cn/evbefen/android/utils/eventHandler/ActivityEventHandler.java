/*
 * Event handler whose container is an Activity. getActivity returns the container itself, which is
 * null once the soft reference has been cleared.
 */
package cn.evbefen.android.utils.eventHandler;

import android.app.Activity;

import cn.evbefen.android.utils.viewModel.BaseObservableModel;

public class ActivityEventHandler<ACTIVITY extends Activity, MODEL extends BaseObservableModel>
        extends BaseEventHandler<ACTIVITY, MODEL> {
    public ActivityEventHandler(ACTIVITY container, MODEL model) {
        super(container, model);
    }

    @Override
    public Activity getActivity() {
        return getContainer();
    }
}
