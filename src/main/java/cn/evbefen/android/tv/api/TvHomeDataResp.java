/*
 * Groups several lists in one response on top of the base fields: item lists for tv, movies,
 * history and favorites, two lists of collections, and a list of libraries. toString prints the
 * item and collection lists for debug output.
 */
package cn.evbefen.android.tv.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.tv.bean.TvMovieCollectionBean;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.bean.TvMovieLibraryBean;

import java.util.ArrayList;

public class TvHomeDataResp extends NasBaseResponse {

    public ArrayList<TvMovieItemBean> tv;
    public ArrayList<TvMovieItemBean> movies;
    public ArrayList<TvMovieItemBean> history;
    public ArrayList<TvMovieItemBean> favorites;
    public ArrayList<TvMovieCollectionBean> collectionList;
    public ArrayList<TvMovieCollectionBean> aiCollectionList;
    public ArrayList<TvMovieLibraryBean> libraryList;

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
