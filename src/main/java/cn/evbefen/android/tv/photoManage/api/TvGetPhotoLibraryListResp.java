/*
 * Response type adding a data list of TvPhotoAlbumBean, the same element type the album list
 * response carries.
 */
package cn.evbefen.android.tv.photoManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoAlbumBean;

import java.util.ArrayList;

public class TvGetPhotoLibraryListResp extends NasBaseResponse {

    public ArrayList<TvPhotoAlbumBean> data;

}
