/*
 * Response for a movie detail request: movieIndex holds the requested item and lastTvEpisodeIndex
 * holds a separate series record, both added to the inherited base response fields.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;

public class MovieDetailResp extends NasBaseResponse {
    public TvMovieItemBean movieIndex;
    public TvMovieItemBean lastTvEpisodeIndex;//电视剧的记录

    @Override
    public String toString() {
        return "MovieDetailResp{" +
                "movieIndex=" + movieIndex +
                ", lastTvEpisodeIndex=" + lastTvEpisodeIndex +
                "}";
    }
}
