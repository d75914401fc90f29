/*
 * Grid presenter for movie and series items: each card shows show_name, optionally numbered, then
 * a line built from the year plus either season or episode counts or duration and size, and the
 * poster loaded from url by Glide.
 */
package cn.evbefen.android.tv.movieManage.presenter;

import android.content.Context;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.presenter.AbstractCardPresenter;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.SizeUtils;
import cn.evbefen.android.utils.TimeUtils;

import com.bumptech.glide.Glide;

public class TvVideoGridItemPresenter extends AbstractCardPresenter<MyImageCardView> {
    public static int CARD_WIDTH = 240;
    public static int CARD_HEIGHT = 320;

    private boolean showOrderNumber = false;
    private Context context;

    /**
     * Leaves showOrderNumber false, so titles are not numbered.
     */
    public TvVideoGridItemPresenter(Context context) {
        super(context);
    }

    public TvVideoGridItemPresenter(Context context, boolean showOrderNumber) {
        super(context);
        this.context = context;
        this.showOrderNumber = showOrderNumber;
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
        TvMovieItemBean data = (TvMovieItemBean) item;
        cardView.setTag(data);
        String showName = data.show_name;
        // Numbering adds one to the zero-based position: position 3 and show_name "Up" give
        // "4.Up".
        cardView.setTitleText(showOrderNumber ? (data.position + 1) + "." + data.show_name : showName);
        String showStr = "";
        if (!NasStringUtils.stringIsEmpty(data.movie_year)) {
            // Episode items skip the year; otherwise "2020.0" is truncated to 2020, and a
            // non-numeric year throws NumberFormatException.
            if (!data.isEpisodeItem) {
                int year = (int) Double.parseDouble(data.movie_year);
                showStr += year;
            }

        }
        // Series that are not episodes show the season count when above zero, else the episode
        // count, else nothing; e.g. year 2020 with seasonCount 3 gives "2020" followed by the
        // bracketed seasonCount text.
        if ("1".equals(data.is_tvplay) && !data.isEpisodeItem) {
            if (data.seasonCount > 0) {
                showStr += "[" + getContext().getString(R.string.seasonCount, data.seasonCount) + "]";
            } else if (data.tvCount > 0) {
                showStr += "[" + getContext().getString(R.string.episodeCount, data.tvCount) + "]";
            }
        } else {
            // Movies and episode items get bracketed duration and size instead, each only when
            // present.
            if (!NasStringUtils.stringIsEmpty(data.duration)) {
                showStr += "[" + TimeUtils.format2Duration(data.duration, true) + "]";
            }
            if (!NasStringUtils.stringIsEmpty(data.size)) {
                showStr += "[" + SizeUtils.sizeToStr(data.size) + "]";
            }
        }

        cardView.setContentText(showStr);
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        // Only a null url skips the load, and unlike the other presenters no error image is given.
        if (data.url != null) {
            // 加载图片
            Glide.with(getContext()).load(data.url).centerCrop().into(cardView.getMainImageView());
        }
    }
}
