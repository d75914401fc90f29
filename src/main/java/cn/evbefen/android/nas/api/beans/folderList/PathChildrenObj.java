/*
 * Gson-mapped element of a PathObj children list giving one item's full path, name and numeric
 * type, plus local flags and a remark.
 */
package cn.evbefen.android.nas.api.beans.folderList;

import com.google.gson.annotations.SerializedName;

public class PathChildrenObj {

    @SerializedName(value = "fileFullPath")
    public String fileFullPath;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "type")
    public Integer  type;

    public boolean isCustomPath = false;

    public String remark;
    public boolean selected;

    @Override
    public String toString() {
        // isCustomPath and remark are left out of this text.
        return "PathChildrenObj{" +
                "fileFullPath='" + fileFullPath + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", selected=" + selected +
                '}';
    }
}
