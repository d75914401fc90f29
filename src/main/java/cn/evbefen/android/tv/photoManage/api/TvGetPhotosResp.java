/*
 * Response type that adds to NasBaseResponse a data list of TvPhotoItemBean photo entries, null
 * until assigned.
 */
package cn.evbefen.android.tv.photoManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;

import java.util.ArrayList;

public class TvGetPhotosResp extends NasBaseResponse {

    public ArrayList<TvPhotoItemBean> data;

}
