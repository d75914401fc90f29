/*
 * Response bean that adds a list of music group beans, held in data, to the common base response.
 */
package cn.evbefen.android.tv.musicManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;

import java.util.ArrayList;

public class MusicGetGroupListResp extends NasBaseResponse {
    public ArrayList<MusicGroupBean> data;
}
