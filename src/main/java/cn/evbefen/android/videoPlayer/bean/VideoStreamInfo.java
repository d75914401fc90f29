/*
 * Describes one media stream read from JSON by Gson through its SerializedName keys, with nested
 * Tags and Disposition objects. It also answers whether the stream is video, audio or subtitle,
 * and whether a subtitle codec is on a fixed burn list. Lombok @Data supplies getters, setters,
 * equals and hashCode over the instance fields. Parceler BEAN mode plus the @ParcelConstructor
 * constructors let the Parcelable wrappers rebuild instances. Width, height and channels stay
 * strings and are never parsed.
 */
package cn.evbefen.android.videoPlayer.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@EqualsAndHashCode
@Data
@Parcel(Parcel.Serialization.BEAN)
public class VideoStreamInfo {
    /**
     * Lower-case codec names matched by shouldBurn. Because the list is static, it plays no part
     * in equals, hashCode or toString.
     */
    private static final List<String> SHOULD_BURN_CODEC_LIST = Arrays.asList("pgssub", "vobsub",
        "dvd_subtitle", "dvb_subtitle", "dvdsub");
    @SerializedName("index")
    private int index;
    @SerializedName("codec_name")
    private String codecName;
    @SerializedName("codec_long_name")
    private String codecLongName;
    /**
     * Without SerializedName, Gson uses the field name itself as the JSON key; the same holds for
     * width, height, tags and disposition.
     */
    private String channels;
    @SerializedName("channel_layout")
    private String channelLayout;
    @SerializedName("codec_type")
    private String codecType;

    private String width;
    private String height;

    /**
     * Gson leaves these null when the JSON has no matching object.
     */
    private Tags tags;
    private Disposition disposition;

    /**
     * The read method of the Parcelable wrapper passes values in this parameter order. Several
     * adjacent parameters are Strings, so reordering them compiles but mislabels fields.
     */
    @ParcelConstructor
    public VideoStreamInfo(final int index, final String codecName, final String codecLongName,
        final String channels, final String channelLayout, final String codecType,
        final String width,
        final String height, final Tags tags, final Disposition disposition) {
        this.index = index;
        this.codecName = codecName;
        this.codecLongName = codecLongName;
        this.channels = channels;
        this.channelLayout = channelLayout;
        this.codecType = codecType;
        this.width = width;
        this.height = height;
        this.tags = tags;
        this.disposition = disposition;
    }

    /**
     * Gson can build an empty instance through this constructor and then fill the fields by
     * reflection.
     */
    public VideoStreamInfo() {
    }

    @Parcel(Parcel.Serialization.BEAN)
    @EqualsAndHashCode
    @Data
    public static class Disposition {

    // Only the "default" disposition flag is mapped
    @SerializedName("default")
    private int defaultX;

    @ParcelConstructor
    public Disposition(final int defaultX) {
        this.defaultX = defaultX;
    }

    public Disposition() {
    }

    /**
     * Only exactly 1 counts as default, so both 0 and 2 give false.
     */
    public boolean isDefault() {
        return defaultX == 1;
    }
}

@Parcel(Parcel.Serialization.BEAN)
@EqualsAndHashCode
@Data
public static class Tags {
    @SerializedName("language")
    private String language;
    @SerializedName("title")
    private String title;

    /**
     * The JSON key differs from the field name, and each "-eng" key maps to its own separate
     * field.
     */
    @SerializedName("BPS")
    private String bps;
    @SerializedName("BPS-eng")
    private String bPSeng;
    @SerializedName("DURATION")
    private String duration;
    @SerializedName("DURATION-eng")
    private String dURATIONeng;
    @SerializedName("NUMBER_OF_FRAMES")
    private String numberOfFrames;
    @SerializedName("NUMBER_OF_FRAMES-eng")
    private String numberOfFrameseng;
    @SerializedName("NUMBER_OF_BYTES")
    private String numberOfBytes;
    @SerializedName("NUMBER_OF_BYTES-eng")
    private String numberOfByteseng;
    @SerializedName("_STATISTICS_WRITING_APP")
    private String statisticsWritingApp;
    @SerializedName("_STATISTICS_WRITING_APP-eng")
    private String statisticsWritingAppeng;
    @SerializedName("_STATISTICS_WRITING_DATE_UTC")
    private String statisticsWritingDateUtc;
    @SerializedName("_STATISTICS_WRITING_DATE_UTC-eng")
    private String statisticsWritingDateUtceng;
    @SerializedName("_STATISTICS_TAGS")
    private String statisticsTags;
    @SerializedName("_STATISTICS_TAGS-eng")
    private String statisticsTagseng;

    /**
     * Parameter order matches the constructor call in the Tags wrapper's read. All sixteen
     * parameters are Strings, so a swap compiles silently.
     */
    @ParcelConstructor
    public Tags(final String language, final String title, final String bps, final String bPSeng,
        final String duration, final String dURATIONeng, final String numberOfFrames,
        final String numberOfFrameseng, final String numberOfBytes, final String numberOfByteseng,
        final String statisticsWritingApp, final String statisticsWritingAppeng,
        final String statisticsWritingDateUtc,
        final String statisticsWritingDateUtceng, final String statisticsTags,
        final String statisticsTagseng) {
        this.language = language;
        this.title = title;
        this.bps = bps;
        this.bPSeng = bPSeng;
        this.duration = duration;
        this.dURATIONeng = dURATIONeng;
        this.numberOfFrames = numberOfFrames;
        this.numberOfFrameseng = numberOfFrameseng;
        this.numberOfBytes = numberOfBytes;
        this.numberOfByteseng = numberOfByteseng;
        this.statisticsWritingApp = statisticsWritingApp;
        this.statisticsWritingAppeng = statisticsWritingAppeng;
        this.statisticsWritingDateUtc = statisticsWritingDateUtc;
        this.statisticsWritingDateUtceng = statisticsWritingDateUtceng;
        this.statisticsTags = statisticsTags;
        this.statisticsTagseng = statisticsTagseng;
    }

    public Tags() {
    }
}

    /**
     * Replaces the Lombok version. Nested tags and disposition print through their own Lombok
     * toString.
     */
    @Override
    public String toString() {
        return "VideoStreamInfo(" + "index=" + index + ", codecName="
            + codecName + ", codecLongName=" + codecLongName
            + ", channels=" + channels + ", channelLayout=" + channelLayout
            + ", codecType=" + codecType + ", width=" + width
            + ", height=" + height + ", tags=" + tags
            + ", disposition=" + disposition + ')';
    }

    /**
     * TextUtils.equals accepts null, so a missing codec_type makes all three type checks return
     * false instead of throwing.
     */
    public boolean isVideo() {
        return TextUtils.equals(codecType, "video");
    }

    public boolean isAudio() {
        return TextUtils.equals(codecType, "audio");
    }

    public boolean isSubtitle() {
        return TextUtils.equals(codecType, "subtitle");
    }

    /**
     * Needs both a subtitle type and a listed codec, and the name is lower-cased first. For
     * example, type "subtitle" with codecName "DVD_SUBTITLE" becomes "dvd_subtitle", which is
     * listed, so the result is true; type "video" with the same name gives false.
     */
    public boolean shouldBurn() {
        // This guard runs before toLowerCase, which would throw on a null name.
        if (codecName == null) return false;
        return isSubtitle() && SHOULD_BURN_CODEC_LIST.contains(codecName.toLowerCase());
    }
}
