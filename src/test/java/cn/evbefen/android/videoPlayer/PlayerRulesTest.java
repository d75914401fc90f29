/*
 * Checks which video type each playVideo entry becomes and how each type builds its transcode URL.
 * started parses playVideo JSON into NasPlayData, starts the player from a bare activity and
 * unwraps the videoList from the Intent the player would get. The transcode test runs a local NAS
 * server and puts a clip in a private space folder. It then fetches each built URL with OkHttp to
 * confirm the server streams the named file.
 */
package cn.evbefen.android.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import cn.evbefen.android.Host;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.utils.GsonUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;
import cn.evbefen.android.videoPlayer.bean.Resolution;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromFileBrowser;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromPrivateSpace;
import nasstub.NasServerStub;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules the player rests on: which kind of video each played item becomes, and the transcode URL of each kind. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** The videos the player screen receives for this playVideo JSON. */
    private static List<BaseVideoInfo> started(String json) {
        // A plain Activity is enough as the caller, since only the started Intent is read and the
        // player never runs.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(web, GsonUtils.getInstance().fromJson(json, NasPlayData.class));
        return Parcels.unwrap(PlayerTests.delivered(shadowOf(web).getNextStartedActivity()).getParcelableExtra("videoList"));
    }

    @Test
    public void eachItemBecomesItsKindOfVideoWithAFullRawUrl() {
        // Relative raw URLs are completed with this server URL.
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, "http://nas.test:5000");
        // Three entries: one with no id or rawUrl, a private-space one with a relative rawUrl, and
        // one whose absolute rawUrl has an upper-case scheme.
        String items = "[{'filename':'none.mp4','filePath':'/a/none.mp4'},"
                + "{'id':7,'filename':'mine.mp4','filePath':'/mine.mp4','rawUrl':'/api/privateSpaceApi/raw?x=1','spaceId':'1','spaceToken':'st'},"
                + "{'id':8,'filename':'c.mp4','filePath':'/a/c.mp4','rawUrl':'HTTPS://cdn.test/c.mp4'}]";
        List<BaseVideoInfo> browsed = started("{'playIndex':0,'token':'t','fromFileBrower':true,'playList':" + items + "}");
        // The entry without id or rawUrl is dropped, so three entries give two videos.
        assertEquals(List.of(VideoFromPrivateSpace.class, VideoFromFileBrowser.class), browsed.stream().map(Object::getClass).collect(Collectors.toList()));
        // The relative rawUrl gets the server URL in front; the absolute one is kept as is,
        // upper-case scheme included.
        assertEquals(List.of("http://nas.test:5000/api/privateSpaceApi/raw?x=1", "HTTPS://cdn.test/c.mp4"),
                browsed.stream().map(BaseVideoInfo::rawVideoUrl).collect(Collectors.toList()));
        VideoFromPrivateSpace mine = (VideoFromPrivateSpace) browsed.get(0);
        // The private-space video keeps its space id, space token and path, plus the session
        // token.
        assertEquals(List.of("1", "st", "/mine.mp4", "t"), List.of(mine.getSpaceId(), mine.getSpaceToken(), mine.getFilePath(), mine.getToken()));

        // With serverType "movie", the second resulting video, from the third entry, is a media
        // manager video.
        BaseVideoInfo movie = started("{'playIndex':0,'token':'t','serverType':'movie','playList':" + items + "}").get(1);
        assertEquals(VideoFromMediaManager.class, movie.getClass());
        assertEquals(8, ((VideoFromMediaManager) movie).getId());
        // Media manager videos record playing history.
        assertTrue(movie.recordHistory());
    }

    /** Each kind names its file its own way; the stand-in answers with a playlist over that file. */
    @Test
    public void transcodeUrlsNameTheFileTheServerStreams() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            // The clip goes into private space 1 under the server's data folder.
            Path space = PlayerTests.dataFolder(server).resolve(".nas/private/1");
            Files.createDirectories(space);
            Files.copy(Paths.get("stubs/server/data/Movies/Tiny Planet (2021)/Tiny Planet (2021).mp4"), space.resolve("Clip.mp4"));
            String token = PlayerTests.login(server);
            Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, server.url());
            // The movie id comes from the server's search, not a fixed number.
            int id = PlayerTests.call(server, token, "/api/movieApi/getMovies", "searchStr", "Big Buck").getAsJsonArray("data")
                    .get(0).getAsJsonObject().get("id").getAsInt();
            BaseVideoInfo movie = new VideoFromMediaManager(token, "Big Buck", null, "raw", null, id, "movie");
            BaseVideoInfo file = new VideoFromFileBrowser(token, "Tiny", null, "raw", null, "/Movies/Tiny Planet (2021)/Tiny Planet (2021).mp4");
            BaseVideoInfo mine = new VideoFromPrivateSpace(token, "Clip", null, "raw", null, 3, "/Clip.mp4", "space-token-1", "1");
            String[] files = {"Big Buck Test (2019).mp4", "Tiny Planet (2021).mp4", "Clip.mp4"};
            BaseVideoInfo[] videos = {movie, file, mine};
            for (int i = 0; i < videos.length; i++) {
                // With no resolution set, the playing URL is the raw URL passed in.
                assertEquals("raw", videos[i].getVideoPlayingUrl());
                // 1920 wide at 3 * 1024 = 3072 gives size=1920 and videobit=3072; with no subtitle
                // chosen, subtitleIndex is -1.
                videos[i].setResolution(new Resolution(1920, false, 3 * 1024, "1080p 3mbps"));
                Uri url = Uri.parse(videos[i].getVideoPlayingUrl());
                assertEquals(List.of("1920", "3072", "-1"), List.of(url.getQueryParameter("size"), url.getQueryParameter("videobit"), url.getQueryParameter("subtitleIndex")));
                // The server's playlist names the file as URL-encoded Base64 of its name.
                assertTrue(files[i], get(url.toString()).contains(URLEncoder.encode(b64(files[i]), "utf-8")));
                // Each call to getVideoPlayingUrl makes a new playId.
                assertNotEquals(url.getQueryParameter("playId"), Uri.parse(videos[i].getVideoPlayingUrl()).getQueryParameter("playId"));
            }

            // A picture subtitle has to be burned into the transcode.
            VideoStreamInfo pictures = GsonUtils.getInstance().fromJson("{'codec_type':'subtitle','codec_name':'PGSSUB'}", VideoStreamInfo.class);
            // Two subtitle streams: a text one first and the picture one second.
            file.setStreamInfoList(List.of(GsonUtils.getInstance().fromJson("{'codec_type':'subtitle','codec_name':'subrip'}", VideoStreamInfo.class), pictures));
            file.setSubtitleId(file.getStreamSubtitleList().get(1).getId());
            Uri burned = Uri.parse(file.getVideoPlayingUrl());
            // Choosing the second subtitle gives subtitleIndex 1 and burn=1.
            assertEquals(List.of("1", "1"), List.of(burned.getQueryParameter("subtitleIndex"), burned.getQueryParameter("burn")));
        } finally {
            server.stop();
        }
    }

    private static String b64(String s) {
        // NO_WRAP keeps the encoded name on one line with no trailing newline.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails, with the URL as the message.
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }
}
