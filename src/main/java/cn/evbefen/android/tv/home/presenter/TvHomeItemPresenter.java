/*
 * Builds focusable image cards for the TV home rows and fills them from three kinds of item: movie
 * entries, setting tiles and poster tiles. Creating a holder loads the shared colors and the
 * fallback drawable. Binding picks the layout by item type and loads remote images through Glide,
 * using that fallback on error. Unbinding cancels any pending load and drops the images, so
 * recycled cards start without a picture.
 */
package cn.evbefen.android.tv.home.presenter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.bean.TvHomeSettingBean;
import cn.evbefen.android.tv.home.bean.TvHomeWithPosterBean;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.TimeUtils;

import com.bumptech.glide.Glide;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView
 */
public class TvHomeItemPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    public static final int CARD_WIDTH = 250;
    public static final int CARD_HEIGHT = 350;
    public static final int COLLECTION_WIDTH = 250;
    public static final int COLLECTION_HEIGHT = 250;
    private static int sSelectedBackgroundColor;
    private static int sDefaultBackgroundColor;
    private Drawable mDefaultCardImage;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        // The colors are static and reloaded on every holder creation. The fallback drawable
        // belongs to this presenter and is set here before any bind, because binds use it as the
        // Glide error image.
        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.movie);

        // Each selection change goes through updateCardBackgroundColor before the normal selection
        // handling.
        MyImageCardView cardView = new MyImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Starts every new card in its unselected look.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items of any type other than the three handled below leave the card unchanged.
        MyImageCardView cardView = (MyImageCardView) viewHolder.view;

        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movie = (TvMovieItemBean) item;
            // Text is cleared first, so a recycled card given a movie with no URL ends up blank
            // instead of keeping an older title. Such a card also gets no new image.
            boolean movieUrlEmpty = NasStringUtils.stringIsEmpty(movie.url);
            cardView.setTitleText("");
            cardView.setContentText("");
            if (!movieUrlEmpty) {
                cardView.setTitleText(movie.show_name);
                if (!NasStringUtils.stringIsEmpty(movie.movie_year)) {
                    // The year may arrive in decimal form. Parsing it as a double and casting
                    // turns "2019.0" into "2019". A non-numeric year throws NumberFormatException.
                    String yearText = "" + (int) Double.parseDouble(movie.movie_year);
                    // The duration is appended only when is_tvplay is "0", giving text like "2019
                    // [<duration>]" in whatever form TimeUtils returns.
                    if (!NasStringUtils.stringIsEmpty(movie.duration) && "0".equals(movie.is_tvplay)) {
                        String duration = TimeUtils.format2Duration(movie.duration, true);
                        yearText += ("  [" + duration + "]");
                    }
                    cardView.setContentText(yearText);
                }
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                Glide.with(viewHolder.view.getContext())
                        .load(movie.url)
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        } else if (item instanceof TvHomeSettingBean) {
            TvHomeSettingBean setting = (TvHomeSettingBean) item;
            cardView.setTitleText(setting.msg);
            // Setting tiles use a fixed 150×150 image and no content line.
            cardView.setMainImageDimensions(150, 150);
            cardView.getMainImageView().setImageResource(setting.imgId);
            cardView.setContentText("");
        } else if (item instanceof TvHomeWithPosterBean) {
            TvHomeWithPosterBean main = (TvHomeWithPosterBean) item;
            cardView.setTitleText(main.title);
            cardView.setContentText(main.subTitle);
            cardView.setMainImageDimensions(main.width, main.height);
            // A poster URL takes precedence. Without one the tile shows its local resource, which
            // by default is the app logo.
            if (!NasStringUtils.stringIsEmpty(main.posterUrl)) {
                Glide.with(viewHolder.view.getContext())
                        .load(main.posterUrl)
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            } else {
                cardView.getMainImageView().setImageResource(main.imgId);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        MyImageCardView cardView = (MyImageCardView) viewHolder.view;
        cardView.setBadgeImage(null);
        // Clearing the Glide request keeps a late load from landing on this card after it is
        // rebound to another item.
        Glide.with(cardView.getContext()).clear(cardView.getMainImageView());
        cardView.setMainImage(null);
    }

    private static void updateCardBackgroundColor(MyImageCardView view, boolean selected) {
    }
}
