/*
 * Response carrying one integer favorite value beside the inherited base fields.
 */
package cn.evbefen.android.tv.movieManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

public class TvMovieFavoriteResp extends NasBaseResponse {
    public int favorite;
}
