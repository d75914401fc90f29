/*
 * Response body for the TV home screen. It adds to the shared base response lists of series,
 * movies, watch history, favorites, regular and AI collections and photos, plus series and movie
 * totals.
 */
package cn.evbefen.android.tv.home.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.movieManage.bean.TvMovieCollectionBean;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;

import java.util.ArrayList;

public class TvHomeDataResp extends NasBaseResponse {
    public ArrayList<TvMovieItemBean> tv;
    public ArrayList<TvMovieItemBean> movies;
    public ArrayList<TvMovieItemBean> history;
    public ArrayList<TvMovieItemBean> favorites;
    public ArrayList<TvMovieCollectionBean> collectionList;
    public ArrayList<TvMovieCollectionBean> aiCollectionList;
    public ArrayList<TvPhotoItemBean> photos;
    /**
     * Both totals hold 0 until assigned.
     */
    public int tvCount = 0;
    public int movieCount = 0;

    /**
     * The text form leaves out photos and both counts.
     */
    @Override
    public String toString() {
        return "TvHomeDataResp{" +
                "tv=" + tv +
                ", movies=" + movies +
                ", history=" + history +
                ", favorites=" + favorites +
                ", collectionList=" + collectionList +
                ", aiCollectionList=" + aiCollectionList +
                '}';
    }
}
