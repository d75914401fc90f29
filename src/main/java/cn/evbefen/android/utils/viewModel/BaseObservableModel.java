package cn.evbefen.android.utils.viewModel;

import androidx.databinding.BaseObservable;

/**
 * Base of the models the event handlers hold and the layouts bind; being observable lets a
 * binding follow the model object itself.
 */
public class BaseObservableModel extends BaseObservable {
}
