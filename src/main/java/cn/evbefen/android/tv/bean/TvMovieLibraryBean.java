/*
 * Serializable record for one video library. It has the same title, cover, time, id and url
 * strings as a collection, with empty-string defaults, plus a list of media items used as a
 * preview.
 */
package cn.evbefen.android.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频资料库实体，类似采集集合
 */
public class TvMovieLibraryBean implements Serializable {
    /**
     * Unlike the collection bean, there is no password flag or AI marker here, so the presenter
     * always uses the unlocked icon when url is empty.
     */
    public String collection_cover_path = "";
    public String create_time = "";
    public String id = "";
    public String title = "";
    public String url = "";
    // 有限的资料列表
    public ArrayList<TvMovieItemBean> dataPreview;

    public String getCollection_cover_path() {
        return collection_cover_path;
    }

    public void setCollection_cover_path(String collection_cover_path) {
        this.collection_cover_path = collection_cover_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean. The value is
     * null until setDataPreview is called.
     */
    public ArrayList<TvMovieItemBean> getDataPreview() {
        return dataPreview;
    }

    public void setDataPreview(ArrayList<TvMovieItemBean> dataPreview) {
        this.dataPreview = dataPreview;
    }

    /**
     * Prints dataPreview through each item's own toString, so a long preview gives very long
     * output.
     */
    @Override
    public String toString() {
        return "TvMovieLibraryBean{" +
                "collection_cover_path='" + collection_cover_path + '\'' +
                ", create_time='" + create_time + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", dataPreview=" + dataPreview +
                '}';
    }
}
