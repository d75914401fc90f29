package cn.evbefen.android.tv.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import cn.evbefen.android.tv.bean.TvMovieItemBean;

/**
 * Base for card presenters whose rows hold only TvMovieItemBean items; subclasses supply the card
 * view and the binding.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";
    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Final so every holder wraps the view from onCreateView, which the unchecked casts below
     * depend on.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T view = onCreateView();
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An item of any other type throws ClassCastException here, so use this presenter only in
        // rows of TvMovieItemBean.
        onBindViewHolder((TvMovieItemBean) item, (T) viewHolder.view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Creates view used for card rendering.
     *
     * @return New instance of view used in card rendering.
     */
    protected abstract T onCreateView();

    /**
     * Binds card data to card view.
     *
     * @param media    Media item bound to the card.
     * @param cardView View to bind data to.
     */
    public abstract void onBindViewHolder(TvMovieItemBean media, T cardView);

    /**
     * Unbinds card view.
     *
     * @param cardView View to unbind.
     */
    public void onUnbindViewHolder(T cardView) {
    }
}
