/*
 * Holds a tvplayList of movie items together with the count and pageSize integers on top of the
 * base response fields; toString prints all three for debug output.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieItemBean;

import java.util.ArrayList;

public class TvGetTvListResp extends NasBaseResponse {

    public ArrayList<TvMovieItemBean> tvplayList;

    public int count;
    public int pageSize;


    @Override
    public String toString() {
        return "TvGetTvListResp{" +
                "tvplayList=" + tvplayList +
                ", count=" + count +
                ", pageSize=" + pageSize +
                '}';
    }
}
