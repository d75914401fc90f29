/*
 * Response for a series list: series items in tvplayList and season items in seasonList, plus
 * count and pageSize as plain integers that nothing here checks against the list sizes; both lists
 * stay null until assigned.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;

import java.util.ArrayList;

public class TvGetTvListResp extends NasBaseResponse {
    public ArrayList<TvMovieItemBean> tvplayList;
    public int count;
    public int pageSize;
    public ArrayList<TvMovieItemBean> seasonList;


    @Override
    public String toString() {
        return "TvGetTvListResp{" +
                "tvplayList=" + tvplayList +
                ", count=" + count +
                ", pageSize=" + pageSize +
                ", seasonList=" + seasonList +
                '}';
    }
}
