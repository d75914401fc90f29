/*
 * Carries a video's private-space identifiers (space id, space token, index id and file path) on
 * top of the base video fields and attaches them to every URL it builds. getTransformedVideoUrl
 * extends the parent's playback URL with these four values. The two subtitle builders produce
 * WebVTT URLs on the current server's transcode endpoint that carry the same values plus the video
 * token.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;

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

import lombok.Getter;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class VideoFromPrivateSpace extends BaseVideoInfo {
    @Getter
    private int id;
    @Getter
    private String filePath;
    @Getter
    private String spaceToken;
    @Getter
    private String spaceId;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setSpaceToken(String spaceToken) {
        this.spaceToken = spaceToken;
    }

    /**
     * Parceler builds instances through this constructor, with arguments in the order the parcel
     * reader reads them; the TV client flag is not a parameter and is set afterwards.
     */
    @ParcelConstructor
    public VideoFromPrivateSpace(String token, String title,
                                 Rect size, String videoUrl,
                                 List<VideoStreamInfo> streamInfoList,
                                 int id, String filePath,
                                 String spaceToken, String spaceId) {
        super(token, title, size, videoUrl, streamInfoList);
        this.id = id;
        this.filePath = filePath;
        this.spaceToken = spaceToken;
        this.spaceId = spaceId;
    }

    @Override
    public String getTransformedVideoUrl() {
        String url = super.getTransformedVideoUrl();
        Map<String, Object> mp = new HashMap<>();
        mp.put("spaceId", spaceId);
        mp.put("spaceToken", spaceToken);
        // On the server side the id is sent as spaceIndexId.
        mp.put("spaceIndexId", id);
        mp.put("filePath", filePath);
        // How the parameters are joined and encoded is left to UrlUtils.appendParams.
        return UrlUtils.appendParams(url, mp);
    }

    @Override
    protected List<Subtitle> subtitleListFromStreamInfo(List<VideoStreamInfo> streamInfoList) {
        List<Subtitle> subtitleList = new ArrayList<>();

        // Counts subtitle streams only: for streams [video, audio, subtitle, subtitle] the two
        // subtitles get indices 0 and 1, their position among subtitle tracks rather than among
        // all streams.
        int subtitleIndex = 0;
        // Looked up once per call from the currently selected server, so the URLs point at
        // whichever server is active when the list is built.
        String baseUrl = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        for (VideoStreamInfo streamInfo : streamInfoList) {
            if (!streamInfo.isSubtitle()) {
                continue;
            }
            String url = baseUrl + "/api/transCode/subtitle/subtitle.vtt";
            // The "?" is added here, before appendParams adds the query map.
            url += "?";
            Map<String, Object> mp = new HashMap<>();
            mp.put("token", this.getToken());
            mp.put("subtitleIndex", subtitleIndex);
            mp.put("filePath", this.filePath);
            mp.put("spaceId", this.spaceId);
            mp.put("spaceToken", this.spaceToken);
            mp.put("spaceIndexId", this.id);

            // source 1: subtitle embedded in the video stream
            Subtitle.Builder builder = Subtitle.builder()
                    .shouldBurn(streamInfo.shouldBurn())
                    .subtitleIndex(subtitleIndex)
                    .url(UrlUtils.appendParams(url, mp))
                    .source(Subtitle.SOURCE_WEB_DECODE);
            // Tags and disposition may be null; language, title and the default flag then stay
            // unset on the builder.
            if (streamInfo.getTags() != null) {
                builder.language(streamInfo.getTags().getLanguage()).title(streamInfo.getTags().getTitle());
            }
            if (streamInfo.getDisposition() != null) {
                builder.defaults(streamInfo.getDisposition().isDefault());
            }
            subtitleList.add(builder.build());
            // Advanced only after a subtitle has been added, which keeps the indices consecutive.
            subtitleIndex++;
        }
        return subtitleList;
    }

    @Override
    protected List<Subtitle> subtitleListFromRemoteFile(List<NasSameNameSubTitlesResp.RemoteSubtitleFile> list) {
        List<Subtitle> subtitleList = new ArrayList<>();

        String baseUrl = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());

        for (int i = 0; i < list.size(); i++) {
            NasSameNameSubTitlesResp.RemoteSubtitleFile remoteSubtitleFile = list.get(i);

            String url = baseUrl + "/api/transCode/subtitle/subtitle.vtt";
            url += "?";
            Map<String, Object> mp = new HashMap<>();
            mp.put("token", this.getToken());
            // Every external file gets subtitleIndex 0; the subtitleFile parameter is what tells
            // the files apart.
            mp.put("subtitleIndex", 0);
            mp.put("filePath", this.filePath);
            mp.put("spaceId", this.spaceId);
            mp.put("spaceToken", this.spaceToken);
            mp.put("spaceIndexId", this.id);
            // The remote path is URL-encoded, each '+' is replaced by %20, and the result is
            // Base64-encoded, so the path travels as one opaque query value.
            mp.put("subtitleFile", EncodeUtils.base64EncodeToString(EncodeUtils.urlEncode(remoteSubtitleFile.getFilePath()
            ).replaceAll("\\+","%20")));

            // source 3: separate subtitle file on the server
            Subtitle.Builder builder = Subtitle.builder()
                    .url(UrlUtils.appendParams(url, mp)).source(Subtitle.SOURCE_REMOTE_FILE)
                    .title(remoteSubtitleFile.getFileName());
            subtitleList.add(builder.build());
        }
        return subtitleList;
    }
}
