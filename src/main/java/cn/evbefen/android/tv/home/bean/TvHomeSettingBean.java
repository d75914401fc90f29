/*
 * Settings tile data: a label, a type tag and an image resource id.
 */
package cn.evbefen.android.tv.home.bean;

import java.io.Serializable;

public class TvHomeSettingBean implements Serializable {
    public String msg = "";
    public String type = "";
    public int imgId = 0;
}
