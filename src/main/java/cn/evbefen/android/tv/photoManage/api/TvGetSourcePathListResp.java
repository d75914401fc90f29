/*
 * Response type that adds to NasBaseResponse a data list of SourcePathBean entries, null until
 * assigned.
 */
package cn.evbefen.android.tv.photoManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.photoManage.beans.SourcePathBean;

import java.util.ArrayList;

public class TvGetSourcePathListResp extends NasBaseResponse {

    public ArrayList<SourcePathBean> data;

}
