/*
 * Serializable record for one media file and its movie details. Most values are public String
 * fields that callers read and write directly, and only id is private behind a getter and setter.
 * Numbers such as year, size, width and duration are kept as text, so each reader parses them
 * itself.
 */
package cn.evbefen.android.tv.bean;

import java.io.Serializable;

public class TvMovieItemBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * fields.
     */
    static final long serialVersionUID = 727566175075960653L;
    private long id;
    /**
     * The home presenter skips binding entirely when this is empty, so an item without a url never
     * updates its card.
     */
    public String url;
    public String screenShootUrl;
    public String rawUrl;
    public String movie_douban_score;
    public String movie_info_name;
    public String movie_regions;
    public String movie_actor;
    public String movie_director;
    /**
     * May hold a decimal form: the presenter parses it as a double and truncates it, so "2019.0"
     * shows as 2019.
     */
    public String movie_year;
    public String movie_info_state;
    public String path;
    public String filename;
    public String ext;
    /**
     * Only the exact string "0" makes the presenter append the duration after the year. Null or
     * any other value hides it.
     */
    public String is_tvplay;
    public String type;
    public String width;
    public String height;
    public String duration;
    public String size;
    public String movie_cover_path;
    public String show_name;
    public String show_in_list;
    public String favorite;
    public String folder_cover_path;
    public String movie_language;
    public String movie_genres;
    public String movie_storyline;

    /**
     * Plain int, defaulting to 0. Unlike the other fields, it is not part of toString.
     */
    public int position;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Leaves out movie_language, movie_genres and position.
     */
    @Override
    public String toString() {
        return "TvMovieItemBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", screenShootUrl='" + screenShootUrl + '\'' +
                ", rawUrl='" + rawUrl + '\'' +
                ", movie_douban_score='" + movie_douban_score + '\'' +
                ", movie_info_name='" + movie_info_name + '\'' +
                ", movie_regions='" + movie_regions + '\'' +
                ", movie_actor='" + movie_actor + '\'' +
                ", movie_director='" + movie_director + '\'' +
                ", movie_year='" + movie_year + '\'' +
                ", movie_info_state='" + movie_info_state + '\'' +
                ", path='" + path + '\'' +
                ", filename='" + filename + '\'' +
                ", ext='" + ext + '\'' +
                ", is_tvplay='" + is_tvplay + '\'' +
                ", type='" + type + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", duration='" + duration + '\'' +
                ", size='" + size + '\'' +
                ", movie_cover_path='" + movie_cover_path + '\'' +
                ", show_name='" + show_name + '\'' +
                ", show_in_list='" + show_in_list + '\'' +
                ", favorite='" + favorite + '\'' +
                ", folder_cover_path='" + folder_cover_path + '\'' +
                ", movie_storyline='" + movie_storyline + '\'' +
                '}';
    }
}
