/*
 * Message bean sent toward the music play server: a type string, a payload of any type and a list
 * of tracks, all marked for Gson serialization.
 */
package cn.evbefen.android.tv.musicManage.bean;

import cn.evbefen.android.nas.music.beans.MusicIndex;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class TvSendToMusicPlayServerBean {
    @Expose(serialize = true)
    public String type;
    @Expose(serialize = true)
    public Object data;
    @Expose(serialize = true)
    public ArrayList<MusicIndex> array;

    public TvSendToMusicPlayServerBean() {
        type = "";
        // type and data start as empty strings, so Gson writes them as "" instead of leaving them
        // out as nulls; array stays null.
        data = "";
    }
}
