/*
 * Response for a music list request: extends NasBaseResponse with a data list of MusicIndex, and
 * toString prints only that list, not inherited fields.
 */
package cn.evbefen.android.nas.music.beans;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

import java.util.ArrayList;

public class NasGetMusicListResp extends NasBaseResponse {
    private ArrayList<MusicIndex> data;

    public ArrayList<MusicIndex> getData() {
        return data;
    }

    public void setData(ArrayList<MusicIndex> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NasGetMusicListResp{" +
                "data=" + data +
                '}';
    }
}
