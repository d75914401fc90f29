/*
 * A generic Leanback presenter that lets subclasses work with a typed card view instead of a raw
 * holder. The final onCreateViewHolder wraps the view built by onCreateView. The final bind and
 * unbind methods cast the holder's view back to T and forward it to the typed overloads.
 * Subclasses must implement the typed bind; the typed unbind does nothing by default.
 */
package cn.evbefen.android.tv.login.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

/**
 * A base presenter for card views.
 */
public abstract class ServerListAbstractCardPresenter<T extends BaseCardView> extends Presenter {

    private final Context mContext;

    public ServerListAbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract T onCreateView();

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        final T cardView = onCreateView();
        return new ViewHolder(cardView);
    }


    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // This unchecked cast holds because every holder this presenter creates wraps a view from
        // onCreateView.
        T cardView = (T) viewHolder.view;
        onBindViewHolder(item, cardView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        T cardView = (T) viewHolder.view;
        onUnbindViewHolder(cardView);
    }

    public abstract void onBindViewHolder(Object item, T cardView);

    public void onUnbindViewHolder(T cardView) {
    }
}
