/*
 * Serializable set of photo browsing settings: three media filter flags, a timestamp and date
 * bound, search text, sort field and direction, and a list of source paths. setToDefault resets
 * only the timestamp, date and search values to their starting values, leaving the filters, sort
 * order and source paths as they are. getSourcePathJSON serializes the path list for use as a
 * single string value.
 */
package cn.evbefen.android.tv.photoManage.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class PhotoSettingsValueBean implements Serializable {

    public boolean isOnlyPhotos = false;
    public boolean isOnlyVideos = false;
    public boolean isOnlyLivePhoto = false;
    public String timestamp = "999999999999999";
    public String timestampDate = "2999-12-31";
    public String searchValue = "";
    public String orderField = "check_time";
    public String orderType = "desc";

    /**
     * Starts empty rather than null, so getSourcePathJSON can call isEmpty without a null check.
     */
    public ArrayList<String> sourcePathList = new ArrayList<>();


    public void setToDefault() {
        this.timestamp = "999999999999999";
        this.timestampDate = "2999-12-31";
        this.searchValue = "";
    }


    public String getSourcePathJSON() {
        // An empty list yields the empty string rather than "[]"; for ["/a", "/b"] the result is
        // the JSON text ["\/a","\/b"] as org.json escapes slashes.
        if (sourcePathList.isEmpty()) return "";
        return new JSONArray(sourcePathList).toString();
    }

    @Override
    public String toString() {
        return "PhotoSettingsValueBean{" +
                "isOnlyPhotos=" + isOnlyPhotos +
                ", isOnlyVideos=" + isOnlyVideos +
                ", isOnlyLivePhoto=" + isOnlyLivePhoto +
                ", timestamp='" + timestamp + '\'' +
                ", timestampDate='" + timestampDate + '\'' +
                ", searchValue='" + searchValue + '\'' +
                ", sourcePathList=" + sourcePathList +
                '}';
    }
}
