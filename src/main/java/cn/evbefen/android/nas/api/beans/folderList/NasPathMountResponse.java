/*
 * Gson reads the JSON data array into pathMountList, one NasPathMountObj per element; when data is
 * absent the list stays null.
 */
package cn.evbefen.android.nas.api.beans.folderList;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NasPathMountResponse extends NasBaseResponse {
    @SerializedName(value = "data")
    public ArrayList<NasPathMountObj> pathMountList;

    @Override
    public String toString() {
        return "NasPathMountResponse{" +
                "pathMountList=" + pathMountList +
                '}';
    }
}
