/*
 * Leanback presenter that builds focusable image cards and fills them from the bean in the row.
 * The bean can be a media item, a load-all entry, a collection, a settings shortcut or a library.
 * onCreateViewHolder loads colors and the fallback drawable from the parent's context.
 * onBindViewHolder chooses a branch with instanceof and sets the title, content text, image size
 * and image. onUnbindViewHolder clears the badge and main image before a card is reused. Remote
 * images load through Glide and fall back to the movie drawable on error, while local images are
 * set as resources. An item of any other type leaves the card as it was.
 */
package cn.evbefen.android.tv.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.bean.LoadAllBean;
import cn.evbefen.android.tv.bean.TvHomeSettingBean;
import cn.evbefen.android.tv.bean.TvMovieCollectionBean;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.bean.TvMovieLibraryBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.TimeUtils;

import com.bumptech.glide.Glide;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an MyImageCardView.
 * 主面板电影展示
 */
public class TvHomeItemPresenter extends Presenter {
    private static final String TAG = "CardPresenter";
    /**
     * Poster size for media and load-all cards. It is taller than it is wide, unlike the square
     * collection and library images.
     */
    private static final int CARD_WIDTH = 250;
    private static final int CARD_HEIGHT = 350;
    private static final int COLLECTION_WIDTH = 250; // 资料图宽度
    /**
     * Static, so every instance of this presenter shares the colors loaded by the latest
     * onCreateViewHolder call.
     */
    private static int sDefaultBackgroundColor;
    /**
     * Set in onCreateViewHolder and used as the Glide error image in bind. Leanback creates a
     * holder before it binds one, so the field is filled by then.
     */
    private Drawable mDefaultCardImage;
    private static int sSelectedBackgroundColor;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        // The colors are read again on every holder creation, because the parent view is the only
        // place a context is available here.
        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);
        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.movie);

        // An anonymous subclass routes each selection change through updateCardBackgroundColor
        // before the base class handles it.
        MyImageCardView cardView =
                new MyImageCardView(parent.getContext()) {
                    @Override
                    public void setSelected(boolean selected) {
                        updateCardBackgroundColor(this, selected);
                        super.setSelected(selected);
                    }
                };

        // Focus is needed for remote-control navigation and selection, including in touch mode.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Starts every new card in the unselected state.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        final MyImageCardView cardView = (MyImageCardView) viewHolder.view;
        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean media = (TvMovieItemBean) item;
            // url为空则不显示
            if (!NasStringUtils.stringIsEmpty(media.url)) {
                // With an empty movie_year the content text is cleared so the recycled card does
                // not keep the previous item's text.
                cardView.setTitleText(media.show_name);
                cardView.setContentText("");
                if (!NasStringUtils.stringIsEmpty(media.movie_year)) {
                    // A value that doesn't parse as a number throws NumberFormatException out of
                    // this bind.
                    int year = (int) Double.parseDouble(media.movie_year);
                    String s = "" + year;
                    // 电视剧不显示时长
                    if (!NasStringUtils.stringIsEmpty(media.duration) && "0".equals(media.is_tvplay)) {
                        // Example: year 2019 with a duration and is_tvplay "0" gives "2019  ["
                        // plus the formatted duration plus "]", with two spaces.
                        s = s + "  [" + TimeUtils.format2Duration(media.duration, true) + "]";
                    }
                    cardView.setContentText(s);
                }
                cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
                // centerCrop fills the poster box, and a failed load shows the default movie
                // drawable.
                Glide.with(viewHolder.view.getContext())
                        .load(media.url).centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            }
        } else if (item instanceof LoadAllBean) {
            LoadAllBean loadAll = (LoadAllBean) item;
            Context context = viewHolder.view.getContext();
            // The title is always the load-all string. The content text comes from the type below,
            // and a type that matches none keeps whatever text the card already had.
            cardView.setTitleText(context.getString(R.string.load_all));
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            cardView.getMainImageView().setImageResource(R.drawable.icon_load_all);
            // 这里需要根据不同的类型显示不同的提示语，如电影，电视剧，多语言
            if (LoadAllBean.TYPE_MOVIE.equals(loadAll.type)) {
                cardView.setContentText(context.getString(R.string.movies));
            } else if (LoadAllBean.TYPE_TV.equals(loadAll.type)) {
                cardView.setContentText(context.getString(R.string.tv_play));
            } else if (LoadAllBean.TYPE_HISTORY.equals(loadAll.type)) {
                cardView.setContentText(context.getString(R.string.play_history));
            } else if (LoadAllBean.TYPE_FAVORITE.equals(loadAll.type)) {
                cardView.setContentText(context.getString(R.string.my_favorite));
            }
        } else if (item instanceof TvMovieCollectionBean) {
            TvMovieCollectionBean data = (TvMovieCollectionBean) item;
            cardView.setTitleText(data.getTitle());
            // Square image at the same width as posters, so collections line up with media cards
            // in height only if the rows allow it.
            cardView.setMainImageDimensions(COLLECTION_WIDTH, COLLECTION_WIDTH);
            // 设置默认值...
            cardView.setContentText("");
            // A remote cover wins when a url exists. Otherwise a local icon is chosen by the
            // password flag.
            if (!NasStringUtils.stringIsEmpty(data.url)) {
                Glide.with(viewHolder.view.getContext())
                        .load(data.url)
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            } else {
                // 默认用本地图片吧
                if (data.enable_pwd == 1) {
                    cardView.getMainImageView().setImageResource(R.drawable.icon_movie_collection_lock);
                } else {
                    cardView.getMainImageView().setImageResource(R.drawable.icon_movie_collection);
                }
            }
        } else if (item instanceof TvHomeSettingBean) {
            TvHomeSettingBean setting = (TvHomeSettingBean) item;
            cardView.setTitleText(setting.msg);
            // Settings shortcuts use a smaller fixed square, and imgId is passed straight in as a
            // drawable resource id.
            cardView.setMainImageDimensions(150, 150);
            cardView.getMainImageView().setImageResource(setting.imgId);
            // 设置默认值...
            cardView.setContentText("");
        } else if (item instanceof TvMovieLibraryBean) {
            // 视频资料库展示...
            TvMovieLibraryBean library = (TvMovieLibraryBean) item;
            // Same layout as a collection. The dataPreview list is not used on the card.
            cardView.setTitleText(library.getTitle());
            cardView.setMainImageDimensions(COLLECTION_WIDTH, COLLECTION_WIDTH);
            cardView.setContentText("");
            if (!NasStringUtils.stringIsEmpty(library.url)) {
                Glide.with(viewHolder.view.getContext())
                        .load(library.url)
                        .centerCrop()
                        .error(mDefaultCardImage)
                        .into(cardView.getMainImageView());
            } else {
                // 默认用本地图片吧
                cardView.getMainImageView().setImageResource(R.drawable.icon_movie_collection);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        final MyImageCardView cardView = (MyImageCardView) viewHolder.view;
        // Clearing the images stops a reused card from briefly showing the old picture. Title and
        // content text are left for the next bind to overwrite.
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }

    private static void updateCardBackgroundColor(MyImageCardView view, boolean selected) {
    }
}
