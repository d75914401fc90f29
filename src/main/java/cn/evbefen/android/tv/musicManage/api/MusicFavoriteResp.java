/*
 * Response bean that adds an integer favorite field to the common base response; toString prints
 * only that field.
 */
package cn.evbefen.android.tv.musicManage.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

public class MusicFavoriteResp extends NasBaseResponse {
    public int favorite;

    @Override
    public String toString() {
        return "MusicFavoriteResp{" +
                "favorite=" + favorite +
                '}';
    }
}
