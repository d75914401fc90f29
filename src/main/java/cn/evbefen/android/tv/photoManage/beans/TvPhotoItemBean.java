/*
 * Photo item that extends TvBaseItemBean with its original date and time, a live-photo flag,
 * latitude, longitude and mode, all null until assigned. position is filled by
 * PhotoDataUtils.dealPhotoData as the item's index in the overall list. toString prints inherited
 * fields such as id, url, rawUrl and size together with the location, mode and live-photo values.
 */
package cn.evbefen.android.tv.photoManage.beans;

import cn.evbefen.android.tv.home.bean.TvBaseItemBean;

public class TvPhotoItemBean extends TvBaseItemBean {

    /**
     * Shown as the card's content text by TvPhotoGridItemPresenter and as the date line in
     * NasImageViewerActivity's bottom bar.
     */
    public String original_date;
    public String original_time;
    //是否苹果的livePhoto
    public String is_livephoto;

    /**
     * Kept as strings, with no numeric parsing in this class.
     */
    public String latitude;

    public String longitude;

    public String mode;


    //实体图片的位置
    public int position;



    /**
     * Lists inherited members first, then this class's flag, location and mode values;
     * original_date, original_time and position are left out of the output.
     */
    @Override
    public String toString() {
        return "TvPhotoItemBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", rawUrl='" + rawUrl + '\'' +
                ", path='" + path + '\'' +
                ", filename='" + filename + '\'' +
                ", ext='" + ext + '\'' +
                ", type='" + type + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", duration='" + duration + '\'' +
                ", size='" + size + '\'' +
                ", is_livephoto=" + is_livephoto +
                ", tiny_path='" + tiny_path + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", mode='" + mode + '\'' +
                '}';
    }
}
