/*
 * Creates and binds image cards for a video grid: each card shows the item's name, optionally
 * numbered, a year and duration line, and a poster loaded by Glide into the card's main image at
 * CARD_WIDTH by CARD_HEIGHT.
 */
package cn.evbefen.android.tv.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class TvVideoGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {

    /**
     * When true, titles carry a one-based order number; the one-argument constructor leaves it
     * false.
     */
    private boolean showOrderNumber=false;

    public TvVideoGridItemPresenter(Context context) {
        super(context);
    }

    public TvVideoGridItemPresenter(Context context, boolean showOrderNumber) {
        super(context);
        this.showOrderNumber = showOrderNumber;
    }


    public static int CARD_WIDTH = 240;
    public static int CARD_HEIGHT = 320;

    @Override
    protected MyImageCardView onCreateView() {
        MyImageCardView imageCardView = new MyImageCardView(getContext());
        return imageCardView;
    }

    @Override
    public void onBindViewHolder(TvMovieItemBean movie, final MyImageCardView cardView) {
        cardView.setTag(movie);

        String show_name = movie.show_name;

        // position is zero-based, so position 0 and name "Up" give "1.Up".
        cardView.setTitleText( showOrderNumber? (movie.position +1)+"." + show_name: show_name);
        if(!NasStringUtils.stringIsEmpty(movie.movie_year)) {
            // The year is parsed as a double and truncated, so "2019.0" shows as "2019"; a
            // non-numeric year throws NumberFormatException.
            String movie_year_str1 = "" + (int) Double.parseDouble(movie.movie_year);
            String movie_dur_str1 = "";

            if (!NasStringUtils.stringIsEmpty(movie.duration)) {
                movie_dur_str1 = TimeUtils.format2Duration(movie.duration, true);
            }
            // Without a duration the line still has empty brackets, such as "2019  []"; without a
            // year the whole line is blank even if a duration exists.
            cardView.setContentText(movie_year_str1 + "  [" + movie_dur_str1 + "]");
        } else {
            cardView.setContentText("");
        }
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);

        if (movie.url != null) {
            RequestBuilder<Drawable> load = Glide.with(getContext()).load(movie.url);
            load.centerCrop().into(cardView.getMainImageView());
        }
    }

}
