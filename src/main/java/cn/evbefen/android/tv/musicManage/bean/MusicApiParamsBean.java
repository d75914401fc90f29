/*
 * Holds the query parameters for music API calls, with every field marked for Gson serialization
 * so they are still written when a serializer is set to honour only exposed fields.
 */
package cn.evbefen.android.tv.musicManage.bean;

import com.google.gson.annotations.Expose;

public class MusicApiParamsBean {

    @Expose(serialize = true)
    public boolean needLoadMore;
    @Expose(serialize = true)
    public String album;
    @Expose(serialize = true)
    public String artist;
    @Expose(serialize = true)
    public String search;
    @Expose(serialize = true)
    public String isFavorite;
    @Expose(serialize = true)
    public int playPosition;
    @Expose(serialize = true)
    public String orderType;
    @Expose(serialize = true)
    public String orderField;
    @Expose(serialize = true)
    public String playlistId;
    @Expose(serialize = true)
    public String fromAndroidOrTvClient;

    public MusicApiParamsBean() {
        // needLoadMore starts true; every other field keeps its Java default, null for the strings
        // and zero for playPosition.
        needLoadMore = true;
    }
}
