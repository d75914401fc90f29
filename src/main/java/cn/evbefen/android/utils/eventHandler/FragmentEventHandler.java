/*
 * Event handler for a Fragment container. getActivity asks the fragment for its host activity, so
 * the fragment must still be referenced (see containerAvailable).
 */
package cn.evbefen.android.utils.eventHandler;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.evbefen.android.utils.viewModel.BaseObservableModel;

public class FragmentEventHandler<FRAGMENT extends Fragment, MODEL extends BaseObservableModel>
        extends BaseEventHandler<FRAGMENT, MODEL> {

    public FragmentEventHandler(FRAGMENT container, MODEL model) {
        super(container, model);
    }

    @Override
    public Activity getActivity() {
        return getContainer().getActivity();
    }
}
