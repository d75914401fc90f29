/*
 * Card data for the home screen's poster tiles. It holds a title, a subtitle and an optional
 * poster URL with a fallback image resource, plus the tile size. Tags give the section (movies,
 * photos, music) and the music list the tile belongs to, and flags mark favorites, history,
 * collections or the movie library.
 */
package cn.evbefen.android.tv.home.bean;

import cn.evbefen.android.R;

import java.io.Serializable;

public class TvHomeWithPosterBean implements Serializable {

    public String posterUrl = "";
    public String title = "";
    public String subTitle = "";
    public int position;
    public String type = "";
    public static String TYPE_MOVIES = "movies";
    public static String TYPE_PHOTOS = "photos";
    public static String TYPE_MUSIC = "music";
    public String photoType = "";
    public String musicType = "";
    public String musicId = "";
    public static String MUSIC_TYPE_RECENT_PLAY = "RECENT_PLAY";
    public static String MUSIC_TYPE_FAVORITE = "FAVORITE";
    public static String MUSIC_TYPE_PLAYLIST = "PLAYLIST";
    public static String MUSIC_TYPE_ARTIST = "ARTIST";
    public static String MUSIC_TYPE_ALBUM = "ALBUM";
    public static String MUSIC_TYPE_MOST_PLAY = "MOST_PLAY";
    public static String MUSIC_TYPE_RECENT_ADD = "RECENT_ADD";
    /**
     * The presenter shows this image when posterUrl is empty.
     */
    public int imgId = R.mipmap.naslogo;
    public boolean hasPoster = false;
    /**
     * The default 250×350 matches the presenter's movie card size.
     */
    public int width = 250;
    public int height = 350;
    public int sourceType = -1;
    public boolean isGetFavorite = false;
    public boolean isGetHistory = false;
    public boolean isAiCollection = false;
    public boolean isCollection = false;
    public boolean isMovieLibrary = false;
}
