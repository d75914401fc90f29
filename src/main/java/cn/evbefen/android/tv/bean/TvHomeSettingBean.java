/*
 * Serializable data for one home-screen settings card: a title, a type string and an image
 * resource id.
 */
package cn.evbefen.android.tv.bean;

import java.io.Serializable;

public class TvHomeSettingBean implements Serializable {
    public String msg = "";
    public String type = "";
    public int imgId = 0;
}
