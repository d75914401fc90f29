/*
 * Prepares movie items fetched from a NAS server for display: each gets its list position,
 * thumbnail, screenshot and raw image URLs built from the server URL and token, a cover URL when
 * one is known, and a display name that falls back to the scraped title, then the file name.
 */
package cn.evbefen.android.tv.utils;

import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.NetUtils;

import java.util.ArrayList;

public class MovieDataUtils {

    /**
     * Items are changed in place and the same list is returned; totalMoviesWillDeal2 is the offset
     * of this batch, so with offset 40 the third item gets position 42. A null list yields a new
     * empty list.
     */
    public static ArrayList<TvMovieItemBean> dealMovieData(String token, NasServer currentNasServer, ArrayList<TvMovieItemBean> data, int totalMoviesWillDeal2) {

        if( data ==null){
            return new ArrayList<>();
        }
        for (int i = 0; i < data.size(); i++) {
            TvMovieItemBean videoSimpleInfo = data.get(i);
            videoSimpleInfo.position = totalMoviesWillDeal2+i;
            dealMovieDataItem(token, currentNasServer, videoSimpleInfo);
        }
        return data;
    }

    private static void dealMovieDataItem(String token, NasServer currentNasServer, TvMovieItemBean videoSimpleInfo) {
        // url and screenShootUrl start as the same address built with the flag true, rawUrl with
        // false; url may be replaced by a cover below.
        videoSimpleInfo.url = NetUtils.getImageFullPathByIndexId(currentNasServer.serverUrl, token, videoSimpleInfo.getId()+"",  true, videoSimpleInfo.filename, "movie" );
        videoSimpleInfo.screenShootUrl = NetUtils.getImageFullPathByIndexId(currentNasServer.serverUrl, token, videoSimpleInfo.getId()+"",  true, videoSimpleInfo.filename, "movie" );
        videoSimpleInfo.rawUrl = NetUtils.getImageFullPathByIndexId(currentNasServer.serverUrl, token, videoSimpleInfo.getId()+"",  false, videoSimpleInfo.filename, "movie" );
        // Prefer the scraped movie cover, then the folder cover, over the thumbnail
        if("1".equals(videoSimpleInfo.movie_info_state) && !NasStringUtils.stringIsEmpty( videoSimpleInfo.movie_cover_path )) {
            videoSimpleInfo.url = NetUtils.getImageFullPathByPath(false, currentNasServer.serverUrl, token, videoSimpleInfo.movie_cover_path, videoSimpleInfo.filename, "movie");
        } else if(!NasStringUtils.stringIsEmpty(videoSimpleInfo.folder_cover_path)) {
            videoSimpleInfo.url = NetUtils.getImageFullPathByPath(false, currentNasServer.serverUrl, token, videoSimpleInfo.folder_cover_path, videoSimpleInfo.filename, "movie");
        }

        // A name already set is kept; otherwise the scraped name is used only when
        // movie_info_state is "1", and the file name is the last resort.
        if (NasStringUtils.stringIsEmpty( videoSimpleInfo.show_name )){
            if("1".equals( videoSimpleInfo.movie_info_state )  && !NasStringUtils.stringIsEmpty(videoSimpleInfo.movie_info_name)){
                videoSimpleInfo.show_name = videoSimpleInfo.movie_info_name;
            }
            if(NasStringUtils.stringIsEmpty( videoSimpleInfo.show_name )){
                videoSimpleInfo.show_name  = videoSimpleInfo.filename;
            }
        }

    }

    /**
     * Keeps the last 16 characters, so a 20-character name loses its first 4 and a name of 16 or
     * fewer is returned unchanged; a null name throws NullPointerException.
     */
    public static String dealShowName(String show_name) {
        return show_name.length()>=16? show_name.substring(show_name.length()-16): show_name;
    }
}
