/*
 * Adds one integer field, favorite, to the base response fields.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

public class TvMovieFavoriteResp extends NasBaseResponse {
    public int favorite;
}
