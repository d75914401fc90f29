/*
 * Describes a video indexed by a media-manager service, identified by an index id and a server
 * type. It also carries playback preferences: a preferred language, opening and ending durations,
 * a skip setting and a long-press playback rate. The id and type are appended to the playback URL
 * and to every subtitle URL so the transcode subtitle endpoint can find the item. Embedded
 * subtitle streams are numbered from 0, counting only subtitle streams, and same-name remote files
 * from 100, each built with the current server's address and the token. Parceler restores it
 * through the annotated constructor, then the setters.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;
import android.text.TextUtils;

import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.beans.NasSameNameSubTitlesResp;
import cn.evbefen.android.utils.EncodeUtils;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.UrlUtils;
import cn.evbefen.android.videoPlayer.bean.Subtitle;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class VideoFromMediaManager extends BaseVideoInfo {

    /**
     * Server type values; isMovie compares serverType against the movie one.
     */
    public static final String SERVER_TYPE_MOVIE = "movie";
    public static final String SERVER_TYPE_PHOTO = "photo";

    // javabean
    private int id;
    private String serverType; // e.g : "movie"
    /**
     * Stays 0.0 until a setter or the parcel reader assigns it.
     */
    private double moviePlaylongPressRate;
    /**
     * Default preferred language, kept until a setter or the parcel reader overrides it.
     */
    private String moviePreferLanguage = "chi";
    private int skipOpenEnd; // 跳过片头或者片尾
    private int openDuration; // 片头时长
    private int endDuration; // 片尾时长

    public void setId(int id) {
        this.id = id;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public int getId() {
        return id;
    }

    public String getServerType() {
        return serverType;
    }

    @ParcelConstructor
    public VideoFromMediaManager(String token, String title, Rect size, String videoUrl, List<VideoStreamInfo> streamInfoList, int id, String serverType) {
        super(token, title, size, videoUrl, streamInfoList);
        this.id = id;
        this.serverType = serverType;
    }

    public double getMoviePlaylongPressRate() {
        return moviePlaylongPressRate;
    }

    public void setMoviePlaylongPressRate(double moviePlaylongPressRate) {
        this.moviePlaylongPressRate = moviePlaylongPressRate;
    }

    public String getMoviePreferLanguage() {
        return moviePreferLanguage;
    }

    public void setMoviePreferLanguage(String preLang) {
        this.moviePreferLanguage = preLang;
    }


    public int getOpenDuration() {
        return openDuration;
    }

    public void setOpenDuration(int openDuration) {
        this.openDuration = openDuration;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public void setEndDuration(int endDuration) {
        this.endDuration = endDuration;
    }

    public int getSkipOpenEnd() {
        return skipOpenEnd;
    }

    public void setSkipOpenEnd(int skipOpenEnd) {
        this.skipOpenEnd = skipOpenEnd;
    }

    public String getTransformedVideoUrl() {
        // Adds serverType and indexId to the base URL; with id 42 and type movie, both appear as
        // query parameters in whatever order the HashMap iterates them.
        String url = super.getTransformedVideoUrl();
        Map<String,Object> params = new HashMap<>();
        params.put("serverType", this.serverType);
        params.put("indexId", this.id);
        return UrlUtils.appendParams(url, params);
    }

    @Override
    protected List<Subtitle> subtitleListFromStreamInfo(List<VideoStreamInfo> streamInfoList) {
        List<Subtitle> subtitleList = new ArrayList<>();
        // Looked up once per call from the selected server, so each subtitle URL keeps the address
        // current at build time.
        String domain = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        // Only subtitle streams advance this counter, so the list [video, audio, subtitle,
        // subtitle] yields indices 0 and 1.
        int curSubtitleIndex = 0;
        for(VideoStreamInfo streamInfo : streamInfoList) {
            if(streamInfo.isSubtitle()) {
                String url = domain + "/api/transCode/subtitle/subtitle.vtt?";
                Map<String,Object> params = new HashMap<>();
                params.put("token",this.getToken());
                params.put("subtitleIndex", curSubtitleIndex);
                // The same indexId and serverType pair as the playback URL tells the endpoint
                // which item the subtitle belongs to.
                params.put("indexId", this.id);
                params.put("serverType", this.serverType);
                Subtitle.Builder builder = Subtitle.builder()
                        .shouldBurn(streamInfo.shouldBurn())
                        .subtitleIndex(curSubtitleIndex)
                        .url(UrlUtils.appendParams(url, params))
                        .source(Subtitle.SOURCE_WEB_DECODE);
                // Stream metadata is optional: missing tags leave language and title unset here,
                // and a missing disposition leaves the default flag unset.
                if (streamInfo.getTags() != null) {
                    builder.language(streamInfo.getTags().getLanguage()).title(streamInfo.getTags().getTitle());
                }
                if (streamInfo.getDisposition() != null) {
                    builder.defaults(streamInfo.getDisposition().isDefault());
                }
                subtitleList.add(builder.build());
                curSubtitleIndex ++;
            }
        }
        return subtitleList;
    }

    public boolean isMovie() {
        // TextUtils.equals accepts null, so a null serverType returns false instead of throwing.
        return TextUtils.equals(serverType, SERVER_TYPE_MOVIE);
    }

    @Override
    protected List<Subtitle> subtitleListFromRemoteFile(List<NasSameNameSubTitlesResp.RemoteSubtitleFile> subtitleFileList) {
        List<Subtitle> subtitleList = new ArrayList<>();
        String domain = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        // The index for the i-th file is 100 plus i, so the first remote file gets 100 and the
        // fourth gets 103.
        for (int i = 0; i < subtitleFileList.size(); i ++) {
            NasSameNameSubTitlesResp.RemoteSubtitleFile subtitleFile = subtitleFileList.get(i);
            String url = domain + "/api/transCode/subtitle/subtitle.vtt?";
            Map<String,Object> params = new HashMap<>();
            params.put("token",this.getToken());
            // 远程字幕 index 从 100 开始
            params.put("subtitleIndex", 100 + i);
            params.put("indexId", this.id);
            params.put("serverType", this.serverType);
            subtitleFile.getFilePath();
            // The remote path is URL-encoded, plus signs are rewritten to %20, and the result is
            // base64-encoded so it fits in one query value.
            String encodedUrl = EncodeUtils.base64EncodeToString(EncodeUtils.urlEncode(subtitleFile.getFilePath()).replaceAll("\\+", "%20"));
            params.put("subtitleFile", encodedUrl);
            // Remote subtitles set only url, source and title (the file name); burn, language and
            // default flags keep the builder's defaults.
            Subtitle subtitle = Subtitle.builder()
                    .url(UrlUtils.appendParams(url, params))
                    .source(Subtitle.SOURCE_REMOTE_FILE)
                    .title(subtitleFile.getFileName())
                    .build();
            subtitleList.add(subtitle);
        }
        return subtitleList;
    }
}
