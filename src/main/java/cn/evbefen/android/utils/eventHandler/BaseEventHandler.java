/*
 * The constructor accepts only an Activity, androidx Fragment or View as container. Any other
 * object throws a RuntimeException, so subclasses may narrow CONTAINER but never widen it. Because
 * the container is held softly, getContainer can return null later, and containerAvailable is the
 * check to make before dereferencing it.
 */
package cn.evbefen.android.utils.eventHandler;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.evbefen.android.utils.viewModel.BaseObservableModel;

import java.lang.ref.SoftReference;

/**
 * 事件处理层 以软引用持有容器(activity/fragment/view) 并持有对应的model<br/>
 * 子类需实现从容器中获取Activity的方法
 */
@SuppressWarnings("unchecked")
public abstract class BaseEventHandler<CONTAINER, MODEL extends BaseObservableModel> {
    private final SoftReference<CONTAINER> containerReference;
    private final MODEL model;


    BaseEventHandler(CONTAINER container, MODEL model) {
        // Checked at runtime because the CONTAINER type parameter has no bound. Passing, for
        // example, a plain Object compiles but fails here.
        if (!(container instanceof Activity) && !(container instanceof Fragment) && !(container instanceof View)) {
            throw new RuntimeException("BaseEventHandler->CONTAINER 应是 activity/fragment/view");
        }
        this.containerReference = new SoftReference<>(container);
        this.model = model;
    }

    /**
     * True while the soft reference still holds the container, false once it has been cleared.
     */
    public boolean containerAvailable() {
        return getContainer() != null ? true : false;
    }

    public CONTAINER getContainer() {
        return containerReference.get();
    }

    public MODEL getModel() {
        return model;
    }

    public abstract Activity getActivity();
}
