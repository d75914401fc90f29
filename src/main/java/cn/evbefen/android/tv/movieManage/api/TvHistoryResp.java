/*
 * Response holding history items in data beside the inherited base fields; toString prints only
 * that list, not the inherited ones.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;

import java.util.ArrayList;

public class TvHistoryResp extends NasBaseResponse {
    public ArrayList<TvMovieItemBean> data;

    @Override
    public String toString() {
        return "TvHistoryResp{" +
                "data=" + data +
                '}';
    }
}
