/*
 * Abstract playback state for one video: source URL, token, chosen resolution, audio track,
 * subtitle choice and position, plus the stream metadata that audio and subtitle options are
 * derived from. getVideoPlayingUrl returns the source URL for a raw resolution. Otherwise it
 * builds a transcoding m3u8 URL on the current server carrying the resolution, the audio index and
 * any burned-in subtitle. Subtitle lists come from three inputs, each cached lazily and dropped by
 * its setter: embedded streams, same-name remote files and a local Uri. Subclasses turn stream and
 * remote entries into Subtitle objects, and parceling goes through VideoInfoConverter.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.beans.NasSameNameSubTitlesResp;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.ListUtils;
import cn.evbefen.android.utils.RandomUtils;
import cn.evbefen.android.utils.TimeUtils;
import cn.evbefen.android.utils.UrlUtils;
import cn.evbefen.android.utils.parceler.VideoInfoConverter;
import cn.evbefen.android.videoPlayer.bean.Audio;
import cn.evbefen.android.videoPlayer.bean.Resolution;
import cn.evbefen.android.videoPlayer.bean.Subtitle;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;
import org.parceler.Transient;

@Parcel(value = Parcel.Serialization.BEAN, converter = VideoInfoConverter.class)
public abstract class BaseVideoInfo {
    private String token;
    private String title;
    private Rect size;
    private String videoUrl;

    private String playId;

    private boolean isTvClient;

    /**
     * Starts as the raw resolution, so a new object plays its source URL until another resolution
     * is set. Null is also treated as raw everywhere in this class.
     */
    private Resolution resolution = Resolution.raw();

    private int audioIndex = 0;
    private long currentPosition;
    private int subtitleIndex;

    private String subtitleId;

    @ParcelConstructor
    public BaseVideoInfo(String token, String title, Rect size, String videoUrl, List<VideoStreamInfo> streamInfoList) {
        this.token = token;
        this.title = title;
        this.size = size;
        this.videoUrl = videoUrl;
        this.streamInfoList = streamInfoList;
    }

    private List<VideoStreamInfo> streamInfoList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Rect getSize() {
        return size;
    }

    public void setSize(Rect size) {
        this.size = size;
    }

    public List<VideoStreamInfo> getStreamInfoList() {
        return streamInfoList;
    }

    @Transient
    public String getPlayId() {
        return playId;
    }

    public boolean isTvClient() {
        return isTvClient;
    }

    public void setTvClient(boolean isTvClient) {
        this.isTvClient = isTvClient;
    }

    @Transient
    public Resolution getResolution() {
        return resolution;
    }

    @Transient
    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    @Transient
    public int getAudioIndex() {
        return audioIndex;
    }

    @Transient
    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    @Transient
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Transient
    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Transient
    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    @Transient
    public void setSubtitleIndex(int subtitleIndex) {
        this.subtitleIndex = subtitleIndex;
    }

    @Transient
    public void setSubtitleId(String subtitleId) {
        this.subtitleId = subtitleId;
    }

    @Override
    public String toString() {
        return "BaseVideoInfo{" +
                "videoUrl='" + videoUrl + '\'' +
                '}';
    }

    public String getVideoPlayingUrl() {
        if (rawVideo()) {
            return videoUrl;
        } else {
            return getTransformedVideoUrl();
        }
    }

    /**
     * Each call replaces playId, so getPlayId reflects only the most recently built URL. Example:
     * a resolution with value 3 and bitrate 2000, audioIndex 1 and no burned subtitle adds size=3,
     * videobit=2000, audioIndex=1 and subtitleIndex=-1, alongside format, playId, token, seek and
     * ac.
     */
    public String getTransformedVideoUrl() {
        String url = APIClient.getServerUrlWithEntry(HawkUtils.currentServer()) + "/api/transCode/play/stream.m3u8";
        Map<String, Object> params = new HashMap<>();
        params.put("format", "m3u8");
        // Compares two equal literals, so this block runs on every call. playId is the current
        // millisecond timestamp followed by the RandomUtils.numbers(1) suffix.
        if (TextUtils.equals("m3u8", "m3u8")) {
            this.playId = TimeUtils.timestampMillis() + RandomUtils.numbers(1);
            params.put("playId", playId);
        }
        // Same raw test as rawVideo. Because this method is public, it still sends explicit size
        // and bitrate values even when called for a raw resolution.
        if (resolution == null || resolution.isRaw()) {
            params.put("size", 1);
            params.put("videobit", 3584);
        } else {
            params.put("size", resolution.getValue());
            params.put("videobit", resolution.getDefaultBitrate());
        }
        params.put("token", token);
        // seek is fixed at 0, and currentPosition is not part of the URL.
        params.put("seek", 0);
        params.put("audioIndex", audioIndex);
        params.put("ac", 2);
        // Only a selected subtitle that is marked shouldBurn adds burn=1 with its stream index.
        // Any other case, including a hidden subtitle or none chosen, sends subtitleIndex -1.
        final Optional<Subtitle> showingSubtitle = getShowingSubtitle();
        if (showingSubtitle.isPresent() && showingSubtitle.get().isShouldBurn()) {
            params.put("subtitleIndex", showingSubtitle.get().getSubtitleIndex());
            params.put("burn", 1);
        } else {
            params.put("subtitleIndex", -1);
        }
        return UrlUtils.appendParams(url, params);
    }

    public boolean rawVideo() {
        return resolution == null || resolution.isRaw();
    }

    @ParcelProperty("videoUrl")
    public String rawVideoUrl() {
        return videoUrl;
    }

    public boolean streamInfoLoaded() {
        return streamInfoList != null;
    }

    /**
     * Builds a new list on each call but reuses the cached Subtitle instances, so ids stay stable
     * between calls. The order is embedded streams, then same-name remote files, then the local
     * file.
     */
    public List<Subtitle> getAllSubTitleList() {
        List<Subtitle> subtitleList = new ArrayList<>();
        subtitleList.addAll(getStreamSubtitleList());
        subtitleList.addAll(getSameNameSubtitleList());
        subtitleList.addAll(getLocalSubtitleList());
        return subtitleList;
    }

    private List<Subtitle> streamSubtitleList;

    private List<Subtitle> sameNameSubtitleList;

    /**
     * Cached until setStreamInfoList clears it. Null or empty stream info caches an empty list,
     * which is not rebuilt until that setter runs again.
     */
    public List<Subtitle> getStreamSubtitleList() {
        if (streamSubtitleList != null)
            return streamSubtitleList;
        if (ListUtils.isEmpty(streamInfoList))
            streamSubtitleList = new ArrayList<>();
        else
            streamSubtitleList = subtitleListFromStreamInfo(streamInfoList);
        return streamSubtitleList;
    }

    private List<Subtitle> localSubTitleList;
    private Uri localSubtitle;

    /**
     * The local source yields at most one entry, built only from the Uri, so its subtitleIndex is
     * 0 and its title and language are null.
     */
    public List<Subtitle> getLocalSubtitleList() {
        if (localSubTitleList != null)
            return localSubTitleList;
        localSubTitleList = new ArrayList<>();
        if (localSubtitle == null)
            return localSubTitleList;
        Subtitle.Builder builder = Subtitle.builder()
                .uri(localSubtitle)
                .source(Subtitle.SOURCE_LOCAL);
        localSubTitleList.add(builder.build());
        return localSubTitleList;
    }

    private List<NasSameNameSubTitlesResp.RemoteSubtitleFile> sameNameRemoteSubtitleFileList;

    /**
     * Same caching rule as the stream list; setSameNameRemoteSubtitleFileList is what clears it.
     */
    public List<Subtitle> getSameNameSubtitleList() {
        if (sameNameSubtitleList != null)
            return sameNameSubtitleList;
        if (ListUtils.isEmpty(sameNameRemoteSubtitleFileList)) {
            sameNameSubtitleList = new ArrayList<>();
        } else {
            sameNameSubtitleList = subtitleListFromRemoteFile(sameNameRemoteSubtitleFileList);
        }
        return sameNameSubtitleList;
    }

    protected abstract List<Subtitle> subtitleListFromStreamInfo(List<VideoStreamInfo> streamInfoList);

    protected abstract List<Subtitle> subtitleListFromRemoteFile(List<NasSameNameSubTitlesResp.RemoteSubtitleFile> sameNameRemoteSubtitleFileList);

    /**
     * Not cached; returns an empty list before stream info is loaded. Index i counts audio streams
     * only. For example, streams ordered video, audio, subtitle, audio give Audio indexes 0 and 1.
     */
    public List<Audio> getStreamAudioList() {
        List<Audio> audioList = new ArrayList<>();
        if (!streamInfoLoaded())
            return audioList;
        int i = 0;
        for (VideoStreamInfo streamInfo : streamInfoList) {
            if (!streamInfo.isAudio())
                continue;
            final Audio audio = new Audio().setIndex(i).setChannels(streamInfo.getChannels());
            if (streamInfo.getTags() != null) {
                audio.setLanguage(streamInfo.getTags().getLanguage())
                        .setTitle(streamInfo.getTags().getTitle());
            }
            audioList.add(audio);
            i++;
        }
        return audioList;
    }

    /**
     * Clearing the cache forces a rebuild, which gives the local subtitle a new random id. A
     * subtitleId pointing at the old instance then no longer matches.
     */
    public void setLocalSubtitle(Uri localSubtitle) {
        this.localSubtitle = localSubtitle;
        localSubTitleList = null;
    }

    public void setSameNameRemoteSubtitleFileList(List<NasSameNameSubTitlesResp.RemoteSubtitleFile> sameNameRemoteSubtitleFileList) {
        this.sameNameRemoteSubtitleFileList = sameNameRemoteSubtitleFileList;
        sameNameSubtitleList = null;
    }

    /**
     * Setting new stream info also discards the cached stream subtitles, so their ids change on
     * the next read.
     */
    public void setStreamInfoList(List<VideoStreamInfo> streamInfoList) {
        this.streamInfoList = streamInfoList;
        streamSubtitleList = null;
    }


    /**
     * Empty when nothing is chosen or the subtitle is hidden. Generated ids begin with "source:",
     * so they never equal null or the hide marker.
     */
    public Optional<Subtitle> getShowingSubtitle() {
        return getSubtitleById(subtitleId);
    }

    public Optional<Subtitle> getSubtitleById(String id) {
        return getAllSubTitleList()
                .stream()
                .filter(subtitle -> TextUtils.equals(subtitle.getId(), id))
                .findFirst();
    }

    /**
     * Stores a marker rather than null, so isSubtitleHidden can tell an explicit hide apart from
     * no choice yet.
     */
    public void hideSubtitle() {
        subtitleId = "----HIDE----";
    }

    public boolean isSubtitleHidden() {
        return TextUtils.equals(subtitleId, "----HIDE----");
    }

    /**
     * True only for a VideoFromMediaManager whose isMovie is true; every other subclass gets
     * false.
     */
    public boolean recordHistory() {
        return this instanceof VideoFromMediaManager && ((VideoFromMediaManager) this).isMovie();
    }
}
