/*
 * Serializable record for one movie collection. Its string fields start as empty strings rather
 * than null. Getters and setters cover the cover path, time, id, title and AI flag, while url and
 * enable_pwd are read directly as public fields.
 */
package cn.evbefen.android.tv.bean;

import java.io.Serializable;

public class TvMovieCollectionBean implements Serializable {
    public String collection_cover_path = "";
    public String create_time = "";
    public String id = "";
    public String title = "";
    public String url = "";
    public boolean isAiCollection = false;
    /**
     * The home presenter compares this with 1: that value shows the locked collection icon, and
     * any other value shows the plain one.
     */
    public int enable_pwd = 0; // 是否启用了密码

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
     * Leaves out url and enable_pwd, and labels the output CollectionBean instead of the class
     * name.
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
