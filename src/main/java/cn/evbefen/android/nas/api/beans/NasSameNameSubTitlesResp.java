/*
 * Gson-mapped reply that lists subtitle files by name and path. It also carries a user font size
 * string, which is applied to the player whenever the list is read.
 */
package cn.evbefen.android.nas.api.beans;

import cn.evbefen.android.videoPlayer.player.CustomPlayer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Setter;

/**
 * 获取同名字幕列表
 */
public class NasSameNameSubTitlesResp extends NasBaseResponse implements IRespObj<List<NasSameNameSubTitlesResp.RemoteSubtitleFile>> {
    private List<RemoteSubtitleFile> data;

    @Setter
    private String userFontSize;

    @Data
    public static final class RemoteSubtitleFile {
        @SerializedName("fileName")
        private String fileName;

        @SerializedName("filePath")
        private String filePath;
    }

    @Override
    public void setData(List<RemoteSubtitleFile> data) {
        this.data = data;
    }

    @Override
    public List<RemoteSubtitleFile> getData() {
        // Reading the data pushes a non-empty font size into the static CustomPlayer.userFontSize.
        // A value that won't parse as a float is ignored, and the previous size is kept. A null
        // list comes back as a new empty list.
        if (userFontSize != null && !"".equals(userFontSize)) {
            try {
                CustomPlayer.userFontSize = Float.parseFloat(userFontSize);
            } catch (Throwable ignore) {}
        }
        return data == null ? new ArrayList<>() : data;
    }
}
