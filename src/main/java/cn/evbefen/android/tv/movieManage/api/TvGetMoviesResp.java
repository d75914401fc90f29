/*
 * Response for a movie list: the items in data plus the integer movieShowMatchName, both printed
 * by toString; data stays null until assigned.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;

import java.util.ArrayList;

public class TvGetMoviesResp extends NasBaseResponse {
    public ArrayList<TvMovieItemBean> data;
    public int movieShowMatchName;

    @Override
    public String toString() {
        return "TvGetMoviesResp{" +
                "data=" + data +
                ", movieShowMatchName=" + movieShowMatchName +
                '}';
    }
}
