/*
 * Leanback presenter that builds focusable image cards and fills them from series or season items:
 * the title comes from show_name, followed by a year line with optional duration and a
 * center-cropped poster loaded by Glide. onCreateViewHolder loads the colors and the fallback
 * image into fields before any bind uses them, and onUnbindViewHolder drops the images when a card
 * is recycled.
 */
package cn.evbefen.android.tv.movieManage.presenter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.TimeUtils;

import com.bumptech.glide.Glide;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains a MyImageCardView.
 */
public class TvSeasonItemPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    public static final int CARD_WIDTH = 250;
    public static final int CARD_HEIGHT = 350;

    public static final int COLLECTION_WIDTH = 250;
    public static final int COLLECTION_HEIGHT = 250;

    /**
     * Static, so every instance shares them, and each onCreateViewHolder call reloads them from
     * the parent's context.
     */
    private static int sDefaultBackgroundColor;
    private static int sSelectedBackgroundColor;
    private Drawable mDefaultCardImage;

    private static void updateCardBackgroundColor(MyImageCardView view, boolean selected) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.movie);

        // Anonymous subclass routes each selection change through updateCardBackgroundColor before
        // the normal handling.
        MyImageCardView cardView =
                new MyImageCardView(parent.getContext()) {
                    @Override
                    public void setSelected(boolean selected) {
                        updateCardBackgroundColor(this, selected);
                        super.setSelected(selected);
                    }
                };

        // Both flags let the card take focus, so Leanback can move selection onto it.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    /**
     * 绑定数据时会自动调用此方法 onBindViewHolder
     *
     * @param viewHolder
     * @param item
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Does nothing when url is empty, so title, text and image are only written for items with
        // a poster url.
        MyImageCardView cardView = (MyImageCardView) viewHolder.view;
        TvMovieItemBean movie = (TvMovieItemBean) item;
        if (!NasStringUtils.stringIsEmpty(movie.url)) {
            cardView.setTitleText(movie.show_name);
            cardView.setContentText("");
            if (!NasStringUtils.stringIsEmpty(movie.movie_year)) {
                // The year may arrive with a fraction, so it is parsed as a double and truncated:
                // "2019.0" becomes 2019; a non-numeric year throws NumberFormatException.
                int year = (int) Double.parseDouble(movie.movie_year);
                String showStr = year + "";
                // Duration is appended only for items whose is_tvplay is "0", giving "2019  [...]"
                // with two spaces before the bracket.
                if (!NasStringUtils.stringIsEmpty(movie.duration) && "0".equals(movie.is_tvplay)) {
                    showStr += "  [" + TimeUtils.format2Duration(movie.duration, true) + "]";
                }
                cardView.setContentText(showStr);
            }
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            // mDefaultCardImage, set in onCreateViewHolder, is shown if the load fails.
            Glide.with(viewHolder.view.getContext())
                    .load(movie.url)
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        MyImageCardView cardView = (MyImageCardView) viewHolder.view;
        // Remove references to images so that the garbage collector can free up memory.
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
