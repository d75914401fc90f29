/*
 * DefaultObserver base whose onError and onComplete do nothing, so subclasses only need to
 * implement onNext.
 */
package cn.evbefen.android.utils.rx;

import io.reactivex.rxjava3.observers.DefaultObserver;

public abstract class EmptyObserver<T> extends DefaultObserver<T> {

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
