/*
 * Transformer that ends any stream it is applied to when the given Lifecycle reports ON_DESTROY.
 * An observer registered in the constructor pushes every lifecycle event into a BehaviorSubject.
 * apply adds takeUntil on a signal derived from that subject, and the first ON_DESTROY also
 * unregisters the observer. Several streams can share one instance and its subject.
 */
package cn.evbefen.android.utils.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AutoDisposeTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * Shared by every stream this transformer is applied to, and it keeps the most recent
     * lifecycle event.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    private final LifecycleEventObserver mLifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            lifecycleSubject.onNext(event);
        }
    };

    private final Lifecycle mLifecycle;

    public AutoDisposeTransformer(Lifecycle lifecycle) {
        this.mLifecycle = lifecycle;
        // Registration happens at construction, so events flow before apply is ever called. An
        // androidx Lifecycle also delivers catch-up events up to its current state when an
        // observer is added.
        lifecycle.addObserver(mLifecycleEventObserver);
    }

    /**
     * 回调onDestroyEvent 生命周期事件 移除观察者
     *
     * @param lifecycle 生命周期
     * @return onDestroy生命周期事件
     */
    private Observable<Boolean> takeUntilDestroyEvent(Observable<Lifecycle.Event> lifecycle) {
        //BehaviorSubject会向新订阅者重发最近的一个值 所以先跳过一个数据
        //避免新添加观察者时收到旧的生命周期事件，导致无用操作被执行
        return lifecycle.skip(1).filter(new Predicate<Lifecycle.Event>() {
            @Override
            public boolean test(Lifecycle.Event event) {
                return event.equals(Lifecycle.Event.ON_DESTROY);
            }
        }).map(new Function<Lifecycle.Event, Boolean>() {
            @Override
            public Boolean apply(Lifecycle.Event event) {
                // The observer is removed inside map, as a side effect that runs when a destroy
                // event passes the filter.
                mLifecycle.removeObserver(mLifecycleEventObserver);
                return true;
            }
        });
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // takeUntil completes the downstream and disposes the upstream when the destroy signal
        // emits. For example, a stream applied while the owner is resumed first gets the cached
        // ON_RESUME, which skip(1) drops, so only a later ON_DESTROY ends it.
        return upstream.takeUntil(takeUntilDestroyEvent(lifecycleSubject));
    }
}
