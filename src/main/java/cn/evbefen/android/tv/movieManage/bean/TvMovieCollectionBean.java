/*
 * Serializable description of a video collection: cover path, creation time, id, title, image url,
 * an AI flag, preview items, a cover item, an enable_pwd integer and a position. String fields
 * start empty rather than null, so they stay non-null unless a setter or a direct write stores
 * null.
 */
package cn.evbefen.android.tv.movieManage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TvMovieCollectionBean implements Serializable {

    public String collection_cover_path = "";
    public String create_time = "";
    public String id = "";
    public String title = "";
    public String url = "";
    public boolean isAiCollection = false;
    /**
     * No initializer, so these are null until filled; the element type is Serializable, so they
     * travel with the bean when it is serialized.
     */
    public ArrayList<TvMovieItemBean> dataPreview;
    public TvMovieItemBean coverMovie;
    public int enable_pwd = 0;

    public int position;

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

    public boolean isAiCollection() {
        return isAiCollection;
    }

    public void setAiCollection(boolean aiCollection) {
        isAiCollection = aiCollection;
    }

    /**
     * Label reads CollectionBean and only five fields appear; url, the preview items, the cover
     * item, enable_pwd and position are left out.
     */
    @Override
    public String toString() {
        return "CollectionBean{" +
                "collection_cover_path='" + collection_cover_path + '\'' +
                ", create_time='" + create_time + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isAiCollection=" + isAiCollection +
                '}';
    }
}
