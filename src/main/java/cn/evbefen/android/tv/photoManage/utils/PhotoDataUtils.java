/*
 * Prepares a page of photo items fetched from the server for display. dealPhotoData numbers each
 * item by its place in the full list, then fills its url and rawUrl from the server address, the
 * token and the item id through NetUtils. The list passed in is changed in place and returned.
 */
package cn.evbefen.android.tv.photoManage.utils;

import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import cn.evbefen.android.utils.NetUtils;

import java.util.ArrayList;

public class PhotoDataUtils {

    /**
     * @param startIndex  //列表当前开始数量位置
     */
    public static ArrayList<TvPhotoItemBean> dealPhotoData(
                                                             String token,
                                                             NasServer currentNasServer,
                                                     ArrayList<TvPhotoItemBean> photoList,
                                                           int startIndex) {

        // A null page becomes a new empty list, so callers can iterate the result without a null
        // check.
        if (photoList == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < photoList.size(); i++) {
            //index + startIndex 就是在总列表中的位置，所以设置position
            TvPhotoItemBean photoBean = photoList.get(i);
            // Page offset plus local index: with startIndex 40, the third item (i = 2) gets
            // position 42.
            photoBean.position = i + startIndex;
            dealPhotoDataItem(token,currentNasServer,photoBean);
        }

        // Same list object as the argument, not a copy.
        return photoList;
    }


    /**
     * currentNasServer must be non-null here, since serverUrl is read for each item.
     */
    private static void dealPhotoDataItem(String token,NasServer currentNasServer,TvPhotoItemBean current) {

        // The two calls differ only in the boolean argument, true for url and false for rawUrl,
        // and both pass the id as a string.
        current.url = NetUtils.getImageFullPathByIndexId(currentNasServer.serverUrl, token, current.id+"", true, current.filename, "photo");

        current.rawUrl = NetUtils.getImageFullPathByIndexId(currentNasServer.serverUrl, token, current.id+"", false, current.filename, "photo");



    }


}
