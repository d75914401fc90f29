/*
 * Serializable record of a source path with its media type and type; all three strings start
 * empty, and toString prints each quoted.
 */
package cn.evbefen.android.tv.photoManage.beans;

import java.io.Serializable;

public class SourcePathBean implements Serializable {

    public String media_type = "";
    public String path = "";
    public String type = "";

    @Override
    public String toString() {
        return "SourcePathBean{" +
                "media_type='" + media_type + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
