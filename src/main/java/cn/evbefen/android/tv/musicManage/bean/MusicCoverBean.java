/*
 * Serializable pair of cover path strings, both starting empty rather than null.
 */
package cn.evbefen.android.tv.musicManage.bean;

import java.io.Serializable;

public class MusicCoverBean implements Serializable {

    public String cover_path = "";

    public String file_cover_path = "";

}
