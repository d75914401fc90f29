/*
 * Gson-mapped folder listing that FolderListResponse carries as data, with the child entries, the
 * parent path, and the platform and sep strings reported with them.
 */
package cn.evbefen.android.nas.api.beans.folderList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PathObj {
    @SerializedName(value = "children")
    public ArrayList<PathChildrenObj> children;

    @SerializedName(value = "parent")
    public String parent;

    @SerializedName(value = "platform")
    public String platform;

    @SerializedName(value = "sep")
    public String sep;

    @Override
    public String toString() {
        return "PathObj{" +
                "children=" + children +
                ", parent='" + parent + '\'' +
                ", platform='" + platform + '\'' +
                ", sep='" + sep + '\'' +
                '}';
    }
}
