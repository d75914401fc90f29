/*
 * Gson-mapped reply that holds a single history timestamp in seconds.
 */
package cn.evbefen.android.nas.api.beans;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

public class NasGetVideoHistoryResp extends NasBaseResponse {

    private VideoHistoryData data;

    public VideoHistoryData getData() {
        return data;
    }

    @Data
    public static class VideoHistoryData {
        @SerializedName("time")
        private long time;

        /**
         * Converts seconds to milliseconds, so a time of 1500 returns 1500000.
         */
        public long getTimeMilli() {
            return time * 1000;
        }
    }
}
