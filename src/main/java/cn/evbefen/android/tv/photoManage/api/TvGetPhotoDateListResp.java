/*
 * Response type that adds to NasBaseResponse a data list of PhotoDateBean entries, null until
 * assigned.
 */
package cn.evbefen.android.tv.photoManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.photoManage.beans.PhotoDateBean;

import java.util.ArrayList;

public class TvGetPhotoDateListResp extends NasBaseResponse {

    public ArrayList<PhotoDateBean> data;

}
