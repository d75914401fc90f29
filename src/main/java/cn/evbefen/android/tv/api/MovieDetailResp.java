/*
 * Adds two movie item entries, movieIndex and lastTvEpisodeIndex, to the base response fields, and
 * toString prints both for debug output.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieItemBean;

public class MovieDetailResp extends NasBaseResponse {
    public TvMovieItemBean movieIndex;
    public TvMovieItemBean lastTvEpisodeIndex;

    @Override
    public String toString() {
        return "MovieDetailResp{" +
                "movieIndex=" + movieIndex +
                ", lastTvEpisodeIndex=" + lastTvEpisodeIndex +
                '}';
    }
}
