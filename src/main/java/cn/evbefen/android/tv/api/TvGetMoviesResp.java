/*
 * Response of the paged movie call: VideoGridFragment turns data into grid items and treats a page
 * shorter than requested as the end; movieShowMatchName is carried alongside.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieItemBean;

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
