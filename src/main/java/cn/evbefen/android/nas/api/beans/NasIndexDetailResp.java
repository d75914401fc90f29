/*
 * Gson-mapped detail reply whose payload carries playback settings and stream info. The stream
 * info arrives as a JSON string nested inside the JSON. It is decoded into VideoStreamInfo objects
 * only when getStreamInfoList is called.
 */
package cn.evbefen.android.nas.api.beans;

import android.text.TextUtils;

import cn.evbefen.android.utils.GsonUtils;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NasIndexDetailResp extends NasBaseResponse implements IRespObj<NasIndexDetailResp.Data> {

    private Data data;

    @Override
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Never returns null. A missing payload yields a fresh Data with its default values, and that
     * object is not stored.
     */
    public Data getData() {
        return data == null ? new Data() : data;
    }

    @Override
    public String toString() {
        return "NasIndexDetailResp{" +
                "data=" + data +
                '}';
    }

    @lombok.Data
    public static class Data {
        // 本地添加字段
        private 	ArrayList<VideoStreamInfo> parsedStreamInfoList;
        @SerializedName("stream_info")
        private 	String streamInfo;
        @SerializedName("moviePlaylongPressRate")
        private 	double moviePlaylongPressRate = 3.0;
        @SerializedName("moviePreferLanguage")
        private 	String moviePreferLanguage = "chi";
        @SerializedName("open_duration")
        private 	int openDuration;
        @SerializedName("end_duration")
        private 	int endDuration;
        @SerializedName("skip_open_end")
        private 	int skipOpenEnd;

        /**
         * Empty text, the literal "undefine", or text that fails to parse each yield an empty list
         * cached in parsedStreamInfoList. Parseable JSON is decoded through Gson, using a
         * TypeToken to capture the generic list type.
         */
        public ArrayList<VideoStreamInfo> getStreamInfoList() {
            if (parsedStreamInfoList == null) {
                if (TextUtils.isEmpty(streamInfo)) {
                    parsedStreamInfoList = new ArrayList<>();
                    return parsedStreamInfoList;
                }
                if (TextUtils.equals(streamInfo, "undefine")) {
                    parsedStreamInfoList = new ArrayList<>();
                    return parsedStreamInfoList;
                }
                try {
                    return GsonUtils.getInstance().fromJson(streamInfo,
                            new TypeToken<ArrayList<VideoStreamInfo>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    parsedStreamInfoList = new ArrayList<>();
                }
            }
            return parsedStreamInfoList;
        }
    }
}
