/*
 * Serializable record for one movie, series, season or episode, extending the shared base item
 * with metadata text, artwork paths, series folder data and counters; presenters compare its
 * string and int flags against literals and take url, duration and size from the base item.
 */
package cn.evbefen.android.tv.movieManage.bean;

import cn.evbefen.android.tv.home.bean.TvBaseItemBean;

import java.io.Serializable;

public class TvMovieItemBean extends TvBaseItemBean implements Serializable {
    /**
     * Fixed so serialized instances keep matching this class; changing it makes earlier serialized
     * copies fail to deserialize.
     */
    static final long serialVersionUID = 727566175075960653L;


    /**
     * Zero-based order; TvVideoGridItemPresenter shows it plus one when order numbers are on.
     */
    public int position;

    public String screenShootUrl;//轮播图图片的地址

    public String movie_douban_score;//影片豆瓣评分
    public String movie_info_name;//影片信息
    public String movie_regions;//影片地区
    public String movie_language;//影片语言
    public String movie_genres;//影片类型
    public String movie_actor;//影片演职员表
    public String movie_director;//影片导演
    public String movie_year;//影片上映时间
    public String movie_info_state;

    /**
     * Compared as a string: presenters treat "1" as a series, and the season presenter shows
     * duration only for "0".
     */
    public String is_tvplay;//是否为剧集
    public String movie_cover_path;//影片封面地址
    public String show_name;//剧集显示名称
    public String show_in_list;//剧集是否显示在列表中

    public String favorite;//是否收藏

    public String folder_cover_path;//文件封面地址
    public String fanart_path;//背景图路径
    public String movie_storyline;//影片简介

    //电视剧
    public String tvFolderPath;// tv的文件夹路径
    public String tvFolderName;//tv的文件夹名，即剧名
    /**
     * -1 means no season; the details presenter appends a season label only above -1.
     */
    public int seasonNumber = -1;//当前季序号
    public Boolean hidden = false;
    /**
     * The grid presenter prefers seasonCount when above zero, else tvCount, else shows neither.
     */
    public int seasonCount = 0;
    public int tvCount = 0;

    public int isTvSeries = 0;//是否是tvSeries

    /**
     * When true, the grid presenter hides year and counts and shows duration and size instead.
     */
    public boolean isEpisodeItem = false;


    /**
     * Leaves out isEpisodeItem and the inherited fields.
     */
    @Override
    public String toString() {
        return "TvMovieItemBean{" +
                "position=" + position +
                ", screenShootUrl='" + screenShootUrl + '\'' +
                ", movie_douban_score='" + movie_douban_score + '\'' +
                ", movie_info_name='" + movie_info_name + '\'' +
                ", movie_regions='" + movie_regions + '\'' +
                ", movie_language='" + movie_language + '\'' +
                ", movie_genres='" + movie_genres + '\'' +
                ", movie_actor='" + movie_actor + '\'' +
                ", movie_director='" + movie_director + '\'' +
                ", movie_year='" + movie_year + '\'' +
                ", movie_info_state='" + movie_info_state + '\'' +
                ", is_tvplay='" + is_tvplay + '\'' +
                ", movie_cover_path='" + movie_cover_path + '\'' +
                ", show_name='" + show_name + '\'' +
                ", show_in_list='" + show_in_list + '\'' +
                ", favorite='" + favorite + '\'' +
                ", folder_cover_path='" + folder_cover_path + '\'' +
                ", fanart_path='" + fanart_path + '\'' +
                ", movie_storyline='" + movie_storyline + '\'' +
                ", tvFolderPath='" + tvFolderPath + '\'' +
                ", tvFolderName='" + tvFolderName + '\'' +
                ", seasonNumber='" + seasonNumber + '\'' +
                ", hidden=" + hidden +
                ", seasonCount=" + seasonCount +
                ", tvCount=" + tvCount +
                ", isTvSeries=" + isTvSeries +
                '}';
    }
}
