/*
 * Carries a single tvplayList of movie items, declared as a List, over the base response fields;
 * toString prints it for debug output.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieItemBean;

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
