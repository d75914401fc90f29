/*
 * Gson maps the JSON data object of this NasBaseResponse into a PathObj, and toString prints only
 * that field.
 */
package cn.evbefen.android.nas.api.beans.folderList;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;

import com.google.gson.annotations.SerializedName;

public class FolderListResponse extends NasBaseResponse {
    @SerializedName("data")
    public PathObj data;

    @Override
    public String toString() {
        return "FolderListResponse{" +
                "data=" + data +
                '}';
    }
}
