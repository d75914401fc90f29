package cn.evbefen.android.tv.home.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

/**
 * An abstract {@link Presenter} for card views.
 *
 * @param <T> BaseCardView or derived class of view.
 */
public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    /**
     * Fixed at construction and kept for the presenter's whole lifetime.
     */
    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Final so subclasses work only with the typed card view, through onCreateView and the
     * two-argument bind and unbind methods.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Setup card
        T cardView = onCreateView();
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The unchecked cast holds because every ViewHolder here wraps the T returned by
        // onCreateView.
        onBindViewHolder(item, (T) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    /** Create the view that will be used for a card. */
    protected abstract T onCreateView();
    /** Bind the field value of item to the cardView. */
    public abstract void onBindViewHolder(Object item, T cardView);
    /** Unbind any cached drawables. */
    public void onUnbindViewHolder(T cardView) {}
}
