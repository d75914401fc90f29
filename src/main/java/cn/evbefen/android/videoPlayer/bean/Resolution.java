/*
 * Immutable description of one playback resolution option: a numeric value sent to the transcoder,
 * a default bitrate and a display label. A value of 1 marks the untranscoded source stream.
 */
package cn.evbefen.android.videoPlayer.bean;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.ResUtils;

public class Resolution {
    private int value;
    private boolean alwaysShow;
    private int defaultBitrate;
    private String label;

    public Resolution(int value, boolean alwaysShow, int defaultBitrate, String label) {
        this.value = value;
        this.alwaysShow = alwaysShow;
        this.defaultBitrate = defaultBitrate;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public int getDefaultBitrate() {
        return defaultBitrate;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Value 1 is the raw marker that raw() creates. BaseVideoInfo treats a raw resolution as "play
     * the source URL directly".
     */
    public boolean isRaw() {
        return value == 1;
    }

    /**
     * The bitrate 0 here is never sent. When the resolution is raw, the transcode URL uses the
     * fixed size 1 and bitrate 3584 instead. The label is resolved from string resources on each
     * call.
     */
    public static Resolution raw(){
        return new Resolution(1,true,0,ResUtils.getString(R.string.video_resolution_raw));
    }
}
