/*
 * Leanback card presenter for the cells of the music group grid. Binding a card stores the group
 * as its tag and sets a title that falls back from name to artist to album. It also fixes the
 * image at 320x320 and shows either the remote coverUrl loaded through Glide or the placeholder
 * resource chosen earlier when no URL exists.
 */
package cn.evbefen.android.tv.musicManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.AbstractCardPresenter;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;
import cn.evbefen.android.utils.NasStringUtils;

import com.bumptech.glide.Glide;

public class MusicGroupGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {
    /**
     * Shared and mutable static size, so a change affects every card bound afterwards.
     */
    public static int CARD_WIDTH = 320;
    public static int CARD_HEIGHT = 320;

    private Drawable mDefaultCardImage;

    public MusicGroupGridItemPresenter(Context context) {
        super(context);

        // Shown by Glide when loading coverUrl fails.
        mDefaultCardImage = ContextCompat.getDrawable(context, R.drawable.movie);
    }

    @Override
    protected MyImageCardView onCreateView() {

        return new MyImageCardView(getContext());
    }

    @Override
    public void onBindViewHolder(Object item, final MyImageCardView cardView) {
        final MusicGroupBean musicGroupBean = (MusicGroupBean) item;
        // The bean is kept on the view so it can be read back from the card later.
        cardView.setTag(musicGroupBean);
        String title = musicGroupBean.name;
        // Each fallback runs only while the title is still empty, e.g. a group with empty name and
        // artist shows its album.
        if (NasStringUtils.stringIsEmpty(title)){
            title = musicGroupBean.artist;
        }
        if(NasStringUtils.stringIsEmpty(title)){
            title = musicGroupBean.album;
        }
        cardView.setTitleText(title);

        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);

        // A non-empty coverUrl means MusicDataUtils built a cover link; otherwise it stored a
        // placeholder resource id.
        if (!NasStringUtils.stringIsEmpty(musicGroupBean.coverUrl)){
            Glide.with(cardView.getContext())
                    .load(musicGroupBean.coverUrl)
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else{
            // Clearing cancels any pending Glide load on a recycled view, so an earlier card's
            // image cannot land on this one after the placeholder is set.
            Glide.with(cardView.getContext()).clear(cardView.getMainImageView());
            cardView.getMainImageView().setImageResource(musicGroupBean.imgResourceId);
        }

    }

}
