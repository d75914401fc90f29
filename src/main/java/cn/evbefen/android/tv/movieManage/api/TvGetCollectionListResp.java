/*
 * Response carrying a list of collections in data beside the inherited base fields; data has no
 * initializer, so it stays null until assigned.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieCollectionBean;

import java.util.ArrayList;

public class TvGetCollectionListResp extends NasBaseResponse {
    public ArrayList<TvMovieCollectionBean> data;

    @Override
    public String toString() {
        return "TvGetCollectionListResp{" +
                "data=" + data +
                '}';
    }
}
