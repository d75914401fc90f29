/*
 * Fills the title, subtitle and body of a Leanback details description from one movie item; the
 * subtitle joins duration, size, resolution and file name, and the body lists region, actors and
 * storyline, each only when present.
 */
package cn.evbefen.android.tv.presenter;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.SizeUtils;
import cn.evbefen.android.utils.TimeUtils;

public class TvVideoDetailsPresenter extends AbstractDetailsDescriptionPresenter {


    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object o) {
        // The cast throws ClassCastException if the row item is not a movie item; a null item
        // passes the cast and leaves the views untouched.
        TvMovieItemBean detailsOverviewRowMovieItem = (TvMovieItemBean) o;
        if (detailsOverviewRowMovieItem != null) {
            viewHolder.getTitle().setText(detailsOverviewRowMovieItem.show_name);
            String subTitle = "";
            // Duration and size are bracketed only when not empty, so an item with neither starts
            // its subtitle at the resolution.
            if(!NasStringUtils.stringIsEmpty(detailsOverviewRowMovieItem.duration)){
                subTitle += " ["+ TimeUtils.format2Duration(detailsOverviewRowMovieItem.duration, true) +"] ";
            }
            if(!NasStringUtils.stringIsEmpty(detailsOverviewRowMovieItem.size)){
                subTitle +=  " ["+ SizeUtils.sizeToStr( detailsOverviewRowMovieItem.size)+ "] ";
            }
            // Resolution is always added, so width 1920 and height 1080 give " [1920X1080] ".
            subTitle += " ["+ detailsOverviewRowMovieItem.width+"X"+ detailsOverviewRowMovieItem.height+ "] ";
            subTitle += detailsOverviewRowMovieItem.filename;

            viewHolder.getSubtitle().setText(subTitle);

            LogUtils.log(detailsOverviewRowMovieItem.toString());

            String description="";
            if(!NasStringUtils.stringIsEmpty(detailsOverviewRowMovieItem.movie_regions)){
                // Each body line is a localized label, " : ", the trimmed value and a newline,
                // with labels read through the body view's context.
                description += viewHolder.getBody().getContext().getString( R.string.region)+" : " + detailsOverviewRowMovieItem.movie_regions.trim() + "\n" ;
            }
            if(!NasStringUtils.stringIsEmpty(detailsOverviewRowMovieItem.movie_actor)){
                description += viewHolder.getBody().getContext().getString( R.string.actor)+" : " + detailsOverviewRowMovieItem.movie_actor.trim() + "\n" ;
            }
            if(!NasStringUtils.stringIsEmpty(detailsOverviewRowMovieItem.movie_storyline)){
                description += viewHolder.getBody().getContext().getString( R.string.storyline)+" : " + detailsOverviewRowMovieItem.movie_storyline.trim() + "\n" ;
            }
            // Allows up to 50 lines so a long storyline can show in full.
            viewHolder.getBody().setMaxLines(50);
            viewHolder.getBody().setText(description);
        }
    }
}
