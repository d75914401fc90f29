/*
 * Serializable holder for the fields that media files share: an id, several URLs and paths,
 * extension, type, duration, dimensions, name and size, with every value except the id kept as a
 * string.
 */
package cn.evbefen.android.tv.home.bean;

import java.io.Serializable;

public class TvBaseItemBean implements Serializable {
    public long id;
    public String url;
    public String fanart_url;
    public String tiny_path;
    public String path;
    public String ext;
    public String rawUrl;
    public String type;
    public String duration;
    public String width;
    public String height;
    public String filename;
    public String size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
