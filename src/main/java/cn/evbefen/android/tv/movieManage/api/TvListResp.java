/*
 * Response with a series list in tvplayList, declared as List rather than ArrayList; toString
 * prints only that list, showing null when it is unset.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;

import java.util.List;

public class TvListResp extends NasBaseResponse {
    public List<TvMovieItemBean> tvplayList;

    @Override
    public String toString() {
        return "TvListResp{" +
                "tvplayList=" + tvplayList +
                '}';
    }
}
