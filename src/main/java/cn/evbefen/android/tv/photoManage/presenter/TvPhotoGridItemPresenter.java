/*
 * Leanback card presenter that renders a TvPhotoItemBean as a fixed-size image card. Each bind
 * picks a corner badge for live photos or videos, shows the filename and original date as text,
 * and loads the item's url into the main image with Glide using a center crop. Both badge
 * drawables are loaded once in the constructor and reused for every card.
 */
package cn.evbefen.android.tv.photoManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.AbstractCardPresenter;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;

import com.bumptech.glide.Glide;

public class TvPhotoGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {

    /**
     * Static and non-final, so any change applies to all instances at their next bind.
     */
    public static int CARD_WIDTH = 320;
    public static int CARD_HEIGHT = 320;

    //live-photo
    Drawable liveDrawable;
    //视频
    Drawable playDrawable;

    Context context;




    public TvPhotoGridItemPresenter(Context context) {
        super(context);
        // Taken from getContext after super so it matches the context the base presenter keeps.
        this.context = getContext();
        playDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_play_circle);
        liveDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_livephoto);
    }


    @Override
    protected MyImageCardView onCreateView() {
        return new MyImageCardView(getContext());
    }

    @Override
    public void onBindViewHolder(Object item, MyImageCardView cardView) {
        TvPhotoItemBean photoItemBean = (TvPhotoItemBean) item;
        cardView.setTag(photoItemBean);


        // The live-photo check runs first, so an item with is_livephoto "1" and type "2" gets the
        // live badge, not the play badge.
        if ("1".equals(photoItemBean.is_livephoto)) {
            cardView.setBadgeImage(liveDrawable);
        } else if ("2".equals(photoItemBean.type)) {
            cardView.setBadgeImage(playDrawable);
        } else {
            // Null removes a badge a reused card may still carry from an earlier item.
            cardView.setBadgeImage(null);
        }


        cardView.setTitleText(photoItemBean.filename);
        cardView.setContentText(photoItemBean.original_date);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);

        // Only a non-null url starts a load; with a null url the image view is left as it was.
        if (photoItemBean.url != null) {
            Glide.with(getContext())
                    .load(photoItemBean.url)
                    .centerCrop()
                    .into(cardView.getMainImageView());

        }
    }


}
