/*
 * Grid presenter for collections: each card shows the collection title and either its image from
 * url via Glide or a fixed collection icon when url is empty.
 */
package cn.evbefen.android.tv.movieManage.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.AbstractCardPresenter;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.bean.TvMovieCollectionBean;
import cn.evbefen.android.utils.NasStringUtils;

import com.bumptech.glide.Glide;

public class TvVideoCollectionGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {
    /**
     * Public and not final, so a change applies to every instance at its next bind.
     */
    public static int CARD_WIDTH = 320;
    public static int CARD_HEIGHT = 320;

    private Drawable mDefaultCardImage;


    public TvVideoCollectionGridItemPresenter(Context context) {
        super(context);
        mDefaultCardImage = ContextCompat.getDrawable(context, R.drawable.movie);
    }

    /**
     * 创建View，不能返回为空
     */
    @Override
    protected MyImageCardView onCreateView() {
        return new MyImageCardView(getContext());
    }

    /**
     * 绑定数据
     *
     * @param item
     * @param cardView
     */
    @Override
    public void onBindViewHolder(Object item, final MyImageCardView cardView) {
        // The bean is kept on the view, so code holding the card can read it back through getTag.
        TvMovieCollectionBean data = (TvMovieCollectionBean) item;
        cardView.setTag(data);
        cardView.setTitleText(data.title);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        if (!NasStringUtils.stringIsEmpty(data.url)) {
            Glide.with(cardView.getContext())
                    .load(data.url)
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        } else {
            // Cancels any Glide load still bound to this recycled view so it cannot overwrite the
            // fixed icon set next.
            Glide.with(cardView.getContext()).clear(cardView.getMainImageView());
            cardView.getMainImageView().setImageResource(R.mipmap.ic_movie_collection);
        }
    }
}
