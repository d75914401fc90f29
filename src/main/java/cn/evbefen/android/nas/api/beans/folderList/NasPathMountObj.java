/*
 * Gson-mapped entry of a NasPathMountResponse list that keeps the JSON id, name, remark and url as
 * given; toString renders all four for logging.
 */
package cn.evbefen.android.nas.api.beans.folderList;

import com.google.gson.annotations.SerializedName;

public class NasPathMountObj {
    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "remark")
    public String remark;
    @SerializedName(value = "url")
    public String url;

    @Override
    public String toString() {
        return "NasPathMountObj{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
