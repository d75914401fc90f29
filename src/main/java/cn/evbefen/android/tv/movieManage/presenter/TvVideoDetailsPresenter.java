/*
 * Fills the title, subtitle and body of a Leanback details view from one item. The title and
 * subtitle depend on showTvSeriesDetail, fixed at construction, and on the item's series flags;
 * the body joins storyline, genres and actors.
 */
package cn.evbefen.android.tv.movieManage.presenter;

import android.widget.TextView;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.SizeUtils;
import cn.evbefen.android.utils.TimeUtils;

/**
 * A simple detail presenter that renders title, subtitle, and body properties on
 * separate lines.
 */
public class TvVideoDetailsPresenter extends AbstractDetailsDescriptionPresenter {


    /**
     * When true, the title gets no season suffix and a series entry shows its tvFolderPath instead
     * of its path.
     */
    private boolean showTvSeriesDetail;

    public TvVideoDetailsPresenter(boolean showTvSeriesDetail) {
        this.showTvSeriesDetail = showTvSeriesDetail;
    }

    /**
     * @param viewHolder ViewHolder for the details
     * @param item       The Item being presented.
     */
    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        TvMovieItemBean movieBean = (TvMovieItemBean) item;
        // A null item leaves the views untouched.
        if (movieBean != null) {
            //显示信息
            TextView titleView = viewHolder.getTitle();
            String showName = movieBean.show_name;
            // For show_name "Foo" and seasonNumber 2 without series detail, the title becomes "Foo
            // " plus the theSeason string formatted with 2.
            if (!showTvSeriesDetail && movieBean.seasonNumber > -1) {
                showName += " " + titleView.getContext().getString(R.string.theSeason, movieBean.seasonNumber);
            }
            titleView.setText(showName);
            String mInfo = "";
            // Series items show only a path line; tvFolderPath is used only when isTvSeries is 1
            // and series detail is on, otherwise path.
            if ("1".equals(movieBean.is_tvplay)) {
                if (movieBean.isTvSeries == 1) {
                    if (showTvSeriesDetail) {
                        mInfo = viewHolder.getSubtitle().getContext().getString(R.string.path) + ":" + movieBean.tvFolderPath;
                    } else {
                        mInfo = viewHolder.getSubtitle().getContext().getString(R.string.path) + ":" + movieBean.path;
                    }
                } else {
                    mInfo = viewHolder.getSubtitle().getContext().getString(R.string.path) + ":" + movieBean.path;
                }

            } else {
                // Plain videos list bracketed duration and size when present, then resolution and
                // filename; width 1920 and height 1080 give " [1920X1080] ".
                if (!NasStringUtils.stringIsEmpty(movieBean.duration)) {
                    mInfo += " [" + TimeUtils.format2Duration(movieBean.duration, true) + "] ";
                }
                if (!NasStringUtils.stringIsEmpty(movieBean.size)) {
                    mInfo += " [" + SizeUtils.sizeToStr(movieBean.size) + "] ";
                }
                mInfo += " [" + movieBean.width + "X" + movieBean.height + "] ";
                mInfo += movieBean.filename;
            }
            viewHolder.getSubtitle().setText(mInfo);
            //显示信息结束
            LogUtils.log(movieBean.toString());
            //显示简介
            TextView contentView = viewHolder.getBody();
            // Empty fields are skipped, so the body can be empty; storyline and genres end with a
            // newline and the actor line does not.
            String content = "";
            if (!NasStringUtils.stringIsEmpty(movieBean.movie_storyline)) {
                content += movieBean.movie_storyline.trim() + "\n";
            }
            if (!NasStringUtils.stringIsEmpty(movieBean.movie_genres)) {
                content += contentView.getContext().getString(R.string.genres) + " : " + movieBean.movie_genres.trim() + "\n";
            }
            if (!NasStringUtils.stringIsEmpty(movieBean.movie_actor)) {
                content += viewHolder.getBody().getContext().getString(R.string.actor) + " : " + movieBean.movie_actor.trim();
            }
            contentView.setText(content);
        }
    }

}
