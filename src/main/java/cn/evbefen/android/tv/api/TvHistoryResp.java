/*
 * Response of the history call: VideoGridFragment turns data into grid items in a single load,
 * with no further paging afterwards.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieItemBean;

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
