/*
 * Serializable album record; text fields start empty, position starts at 0, and both item lists
 * stay null until assigned.
 */
package cn.evbefen.android.tv.photoManage.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class TvPhotoAlbumBean implements Serializable {

    public String create_time = "";
    public String id = "";
    public String title = "";
    public String name = "";


    //相册的url
    public String url = "";

    /**
     * Plain int with no initializer, so 0 until a caller sets it.
     */
    public int position;

    public ArrayList<TvPhotoItemBean> imgList;
    public ArrayList<TvPhotoItemBean> dataPreview;


}
