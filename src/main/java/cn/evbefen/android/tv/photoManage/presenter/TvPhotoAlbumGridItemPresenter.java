/*
 * Leanback card presenter that renders a TvPhotoAlbumBean as a fixed-size image card. Each bind
 * tags the card with its album, sets the title, then either loads the album's url with Glide,
 * falling back to a stock drawable on error, or clears the view and shows an empty-album icon when
 * there is no url.
 */
package cn.evbefen.android.tv.photoManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.AbstractCardPresenter;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoAlbumBean;
import cn.evbefen.android.utils.NasStringUtils;

import com.bumptech.glide.Glide;

public class TvPhotoAlbumGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {

    /**
     * Static and non-final, so a change here affects every instance on its next bind.
     */
    public static int CARD_WIDTH = 320;
    public static int CARD_HEIGHT = 320;

    private Drawable mDefaultCardImage;


    public TvPhotoAlbumGridItemPresenter(Context context) {
        super(context);
        // Loaded once per presenter and reused as the Glide error image for every card.
        mDefaultCardImage = ContextCompat.getDrawable(context, R.drawable.movie);
    }


    @Override
    protected MyImageCardView onCreateView() {
        return new MyImageCardView(getContext());
    }

    @Override
    public void onBindViewHolder(Object item, MyImageCardView cardView) {
        // The item must be a TvPhotoAlbumBean; any other object throws ClassCastException here.
        TvPhotoAlbumBean albumBean = (TvPhotoAlbumBean) item;
        cardView.setTag(albumBean);

        String title = albumBean.title;
        // Falls back to name when stringIsEmpty reports the title as empty, e.g. title "" and name
        // "Trip" shows "Trip".
        cardView.setTitleText(NasStringUtils.stringIsEmpty(title) ? albumBean.name : title);

        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);

        if (!NasStringUtils.stringIsEmpty(albumBean.url)) {
            Glide.with(cardView.getContext())
                    .load(albumBean.url)
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else {
            // Clearing cancels any pending Glide load on this reused view, so an earlier album's
            // image cannot arrive after the empty icon is set.
            Glide.with(cardView.getContext()).clear(cardView.getMainImageView());
            cardView.getMainImageView().setImageResource(R.mipmap.icon_album_empty);
        }
    }


}
