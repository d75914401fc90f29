/*
 * Describes a video opened from a file browser, adding a server file path to the common video data
 * held by BaseVideoInfo. The path is appended to the playback URL and to every subtitle URL so the
 * transcode subtitle endpoint can locate the source. Subtitles come from embedded subtitle
 * streams, numbered from 0 in stream order, and from same-name remote files, numbered from 100.
 * Each of these is built into a Subtitle carrying the current server's address, the token and the
 * path. Parceler restores instances as a bean through the annotated constructor plus setters.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;
import android.util.Pair;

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
public class VideoFromFileBrowser extends BaseVideoInfo {
    /**
     * Path of the source file on the server, sent as the filePath query parameter.
     */
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @ParcelConstructor
    public VideoFromFileBrowser(String token, String title, Rect size, String videoUrl, List<VideoStreamInfo> streamInfoList, String filePath) {
        super(token, title, size, videoUrl, streamInfoList);
        this.filePath = filePath;
    }

    @Override
    public String getTransformedVideoUrl() {
        // Adds filePath as a query parameter to whatever URL the base class builds.
        return UrlUtils.appendParams(super.getTransformedVideoUrl(), Pair.create("filePath", filePath));
    }

    @Override
    protected List<Subtitle> subtitleListFromStreamInfo(List<VideoStreamInfo> streamInfoList) {
        List<Subtitle> subtitleList = new ArrayList<>();
        // The server address is looked up once per call from the currently selected server, so a
        // built subtitle URL keeps the address that was current at build time.
        String domain = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        // Only subtitle streams advance this counter, so for streams [video, subtitle, audio,
        // subtitle] the two subtitles get indices 0 and 1 rather than their stream positions.
        int curSubtitleIndex = 0;
        for(VideoStreamInfo streamInfo : streamInfoList) {
            if(streamInfo.isSubtitle()) {
                String url = domain + "/api/transCode/subtitle/subtitle.vtt?";
                Map<String,Object> params = new HashMap<>();
                params.put("token",this.getToken());
                params.put("subtitleIndex", curSubtitleIndex);
                params.put("filePath", filePath);
                Subtitle.Builder builder = Subtitle.builder()
                        .shouldBurn(streamInfo.shouldBurn())
                        .subtitleIndex(curSubtitleIndex)
                        .url(UrlUtils.appendParams(url, params))
                        .source(Subtitle.SOURCE_WEB_DECODE);
                // Tags and disposition are optional; when either is null, the matching language,
                // title or default flag is simply not set here.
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

    @Override
    protected List<Subtitle> subtitleListFromRemoteFile(List<NasSameNameSubTitlesResp.RemoteSubtitleFile> subtitleFileList) {
        List<Subtitle> subtitleList = new ArrayList<>();
        String domain = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        // The third file in the list gets index 102, which stays clear of embedded stream indices
        // while there are fewer than 100 subtitle streams.
        for (int i = 0; i < subtitleFileList.size(); i ++) {
            NasSameNameSubTitlesResp.RemoteSubtitleFile subtitleFile = subtitleFileList.get(i);
            String url = domain + "/api/transCode/subtitle/subtitle.vtt?";
            Map<String,Object> params = new HashMap<>();
            params.put("token",this.getToken());
            // 远程字幕 index 从 100 开始
            params.put("subtitleIndex", 100 + i);
            params.put("filePath", getFilePath());
            // The remote file's path is URL-encoded, any plus signs are turned into %20, and the
            // result is base64-encoded so it travels as one query value.
            String encodedUrl = EncodeUtils.base64EncodeToString(EncodeUtils.urlEncode(subtitleFile.getFilePath()).replaceAll("\\+", "%20"));
            params.put("subtitleFile", encodedUrl);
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
