/*
 * Gson-mapped video info reply whose top-level streams array is exposed in two ways: directly
 * through getStreamInfoList, and wrapped in a VideoInfoData to satisfy IRespObj.
 */
package cn.evbefen.android.nas.api.beans;

import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 视频信息
 */
public class NasVideoInfoByPathResp extends NasBaseResponse implements IRespObj<NasVideoInfoByPathResp.VideoInfoData> {
    @SerializedName("streams")
    private List<VideoStreamInfo> streamInfoList;

    public List<VideoStreamInfo> getStreamInfoList() {
        return streamInfoList == null ? new ArrayList<>() : streamInfoList;
    }

    /**
     * Builds a new wrapper on every call around the raw list, which may be null here, unlike in
     * getStreamInfoList.
     */
    @Override
    public VideoInfoData getData() {
        return new VideoInfoData().setStreamInfoList(streamInfoList);
    }

    /**
     * Has no effect; the stream list is filled only from the JSON.
     */
    @Override
    public void setData(VideoInfoData data) {
        // ignore
    }

    @Data
    @Accessors(chain = true)
    public static final class VideoInfoData {
        private List<VideoStreamInfo> streamInfoList;
    }
}
