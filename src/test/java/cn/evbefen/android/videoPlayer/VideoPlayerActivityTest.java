package cn.evbefen.android.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasWebViewActivity;
import cn.evbefen.android.nas.NasWebViewActivityTest;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.utils.GsonUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;
import cn.evbefen.android.videoPlayer.player.CustomPlayer;
import cn.evbefen.android.videoPlayer.player.GSYExoSubTitlePlayer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import nasstub.NasServerStub;

/**
 * The player as the web page's playVideo and the TV screens open it (VideoPlayerActivity.start), against the
 * server stand-in's movies. No frames decode here: the player works when ExoPlayer is given the right media and
 * the controls change its state. Its clock is the main looper's; the 5 s timer runs on RxJava's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * LONG: a 10-minute movie added for these tests (the stand-in's own last 1 s), made with ffmpeg: 16x16 frames
     * one a minute, two 0.5 s silent AAC tracks (eng, jpn) and a mov_text subtitle (eng) saying "Embedded line.".
     */
    private static final String LONG = "Long Test (2020).mp4", BUCK = "Big Buck Test (2019).mp4", TINY = "Tiny Planet (2021).mp4";
    private final TestScheduler timer = new TestScheduler();
    private final JsonObject movies = new JsonObject();
    private NasServerStub server;
    private String token;
    private ActivityController<VideoPlayerActivity> screen;
    private CustomPlayer player;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        server = Host.startServer();
        Path dir = PlayerTests.dataFolder(server).resolve("Movies/Long Test (2020)");
        Files.createDirectories(dir);
        Files.copy(getClass().getResourceAsStream(LONG), dir.resolve(LONG));
        Files.write(dir.resolve("Long Test (2020).srt"), "1\n00:00:00,000 --> 00:10:00,000\nSame-name line.\n".getBytes());
        token = PlayerTests.login(server);
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, server.url());
        // The movies as the web page lists them, with the relative raw URL it hands to playVideo.
        for (JsonElement e : call("/api/movieApi/getMovies").getAsJsonArray("data")) {
            JsonObject movie = e.getAsJsonObject(), item = new JsonObject();
            for (String key : new String[]{"id", "path", "filename", "width", "height", "size"}) {
                item.add(key, movie.get(key));
            }
            String name = movie.get("filename").getAsString();
            item.addProperty("rawUrl", "/api/fileApi/rawFile/" + URLEncoder.encode(Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "utf-8")
                    + "?indexId=" + movie.get("id").getAsInt() + "&token=" + token + "&serverType=movie");
            movies.add(name, item);
        }
    }

    @After
    public void tearDown() throws Exception {
        // The video manager is one for the process: a player left running would hold up the next test.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        NasConst.isTvClient = false;
        FileDownloader.getImpl().pauseAll();
        FileDownloadMonitor.releaseGlobalMonitor();
        RxJavaPlugins.reset();
        server.stop();
        Host.reset();
    }

    @Test
    public void playsTheChosenVideoThenNextAndPrevious() throws Exception {
        // From the page's bridge, with an item before the chosen one that has no raw URL: the player leaves it out.
        JsonObject data = playData(1, BUCK, LONG, TINY);
        data.getAsJsonArray("playList").get(0).getAsJsonObject().remove("rawUrl");
        NasWebViewActivity page = NasWebViewActivityTest.openWebScreen(server);
        NasWebViewActivityTest.js(() -> page.playVideo(data.toString()));
        show(Host.nextStarted(page));
        assertEquals(rawUrl(LONG), url());
        idle(10_000);
        click(R.id.imgNext);
        assertTrue(play(() -> rawUrl(TINY).equals(url())));
        assertTrue(Host.waitFor(() -> history(LONG) != 0));
        assertEquals(10, history(LONG), 1);
        click(R.id.imgPrev);
        assertTrue(play(() -> rawUrl(LONG).equals(url())));
    }

    @Test
    public void speedMuteSubtitlesAudioTracksAndResolution() throws Exception {
        open(0, LONG);
        click(R.id.txtSpeed);
        pick("1.5X");
        assertEquals(1.5f, exo().getPlaybackParameters().speed, 0);
        assertEquals("1.5X", ((TextView) player.findViewById(R.id.txtSpeed)).getText().toString());
        View surface = player.findViewById(R.id.surface_container); // a long press plays faster until it is let go
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        Thread.sleep(500); // the player times the press by the wall clock
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(3f, exo().getPlaybackParameters().speed, 0);
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1.5f, exo().getPlaybackParameters().speed, 0);

        AudioManager audio = (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(R.id.imgVolume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(R.id.imgVolume);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(R.id.imgSubtitleTrack);
        pick("Long Test (2020).srt");
        assertTrue(play(() -> cues().contains("Same-name line.")));
        click(R.id.imgSubtitleTrack);
        pick("en");
        assertTrue(play(() -> cues().contains("Embedded line.")));
        File mine = new File(screen.get().getCacheDir(), "mine.srt");
        Files.write(mine.toPath(), "1\n00:00:00,000 --> 00:10:00,000\nLocal line.\n".getBytes());
        click(R.id.imgSubtitleTrack);
        pick(screen.get().getString(R.string.choose_local_subtitle));
        Intent picker = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        assertTrue(play(() -> exo().getPlaybackState() == Player.STATE_READY));
        click(R.id.imgSubtitleTrack);
        pick("mine.srt");
        assertTrue(play(() -> cues().contains("Local line.")));

        // The pick is checked on the player it was made on: this host has no AAC decoder, so that player then fails
        // on the track, and the app's error rule goes over to transcoding (480p, the largest this movie allows).
        // The test goes on once that transcode runs, then back to the raw video through the resolution picker.
        ExoPlayer raw = exo();
        click(R.id.imgAudioTrack);
        pick("ja");
        assertTrue(raw.getTrackSelectionParameters().overrides.keySet().stream()
                .anyMatch(group -> group.type == C.TRACK_TYPE_AUDIO && "ja".equals(group.getFormat(0).language)));
        assertTrue(play(() -> exo() != raw && PlayerTests.plays(server).size() == 1));
        click(R.id.txtResolution);
        pick(screen.get().getString(R.string.video_resolution_raw));
        assertTrue(play(() -> rawUrl(LONG).equals(url()) && PlayerTests.plays(server).isEmpty()));

        click(R.id.txtResolution);
        pick("480p 1mbps");
        assertTrue(play(() -> url().startsWith(server.url() + "/api/transCode/play/stream.m3u8?")));
        Uri transcode = Uri.parse(url());
        assertEquals(List.of("720", "1024", "0", id(LONG), "movie"), List.of(transcode.getQueryParameter("size"),
                transcode.getQueryParameter("videobit"), transcode.getQueryParameter("audioIndex"),
                transcode.getQueryParameter("indexId"), transcode.getQueryParameter("serverType")));
        String playId = transcode.getQueryParameter("playId");
        assertTrue(play(() -> PlayerTests.plays(server).contains(playId)));
        click(R.id.imgAudioTrack);
        pick("jpn");
        assertTrue(play(() -> url().contains("audioIndex=1")));
        Set<String> running = Set.of(Uri.parse(url()).getQueryParameter("playId"));
        assertTrue(play(() -> PlayerTests.plays(server).equals(running))); // the one before is stopped

        // Leaving stops the transcode.
        click(R.id.back);
        screen.pause().stop().destroy();
        assertTrue(Host.waitFor(() -> PlayerTests.plays(server).isEmpty()));
    }

    @Test
    public void continuesFromTheServersHistoryAndSavesItEvery30sAndOnLeaving() throws Exception {
        call("/api/movieApi/addHistory", "indexId", id(LONG), "time", "125");
        open(0, LONG);
        assertTrue(play(() -> ShadowDialog.getLatestDialog() != null));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.get().getString(R.string.play_video_from_history_position, "02:05"), text(ask, R.id.nas_dialog_content));
        ask.findViewById(R.id.yes).performClick();
        assertTrue(play(() -> exo().getPlaybackState() == Player.STATE_READY && exo().getCurrentPosition() >= 125_000));

        // Positions are read as the player thread last reported them: a report may still be on its way.
        idle(30_000);
        long at = player.getCurrentPositionWhenPlaying() / 1000;
        assertTrue(at >= 150);
        timer.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(Host.waitFor(() -> history(LONG) != 125));
        assertEquals(at, history(LONG), 2);

        long saved = history(LONG);
        idle(10_000);
        click(R.id.back);
        assertTrue(screen.get().isFinishing());
        assertTrue(Host.waitFor(() -> history(LONG) != saved));
        assertEquals(at + 10, history(LONG), 2);
    }

    /** The rule: no offer when the saved time is within 30 s of the opening's end or of the ending's start. */
    @Test
    public void continueFromIsNotOfferedNearTheStartOrTheEnd() throws Exception {
        for (String seconds : new String[]{"20", "590"}) {
            call("/api/movieApi/addHistory", "indexId", id(LONG), "time", seconds);
            open(0, LONG);
            Field asked = CustomPlayer.class.getDeclaredField("lastAskContinuePlayVideoId");
            asked.setAccessible(true);
            assertTrue(play(() -> asked.getInt(player) == Integer.parseInt(id(LONG))));
            assertNull(seconds, ShadowDialog.getLatestDialog());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void skipsTheOpeningAndTheEnding() throws Exception {
        PlayerTests.setPlayerSettings(server, 1, 60, 60);
        server.holdFiles(); // the movie's header, at its end, is held back: its length is not known yet
        start(started(0, LONG, BUCK));
        timer.advanceTimeBy(5, TimeUnit.SECONDS); // a tick while it prepares skips no ending
        idle(0);
        server.releaseFiles();
        assertTrue(play(() -> exo().getCurrentPosition() >= 60_000));
        assertEquals(rawUrl(LONG), url());
        player.seekTo(545_000);
        timer.advanceTimeBy(5, TimeUnit.SECONDS);
        assertTrue(play(() -> rawUrl(BUCK).equals(url())));
    }

    @Test
    public void downloadButtonHandsTheVideoToTheDownloader() throws Exception {
        List<String> handed = new ArrayList<>();
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {
            }

            public void onRequestStart(BaseDownloadTask task) {
                handed.add(task.getUrl() + " -> " + task.getPath());
            }

            public void onTaskBegin(BaseDownloadTask task) {
            }

            public void onTaskStarted(BaseDownloadTask task) {
            }

            public void onTaskOver(BaseDownloadTask task) {
            }
        });
        // The downloader's service runs in a process of its own: the system binds it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        open(0, LONG);
        click(R.id.imgDown);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.get().getString(R.string.confirm_download_video), text(confirm, R.id.nas_dialog_content));
        confirm.findViewById(R.id.yes).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "EvbeFenDownload");
        assertEquals(List.of(rawUrl(LONG) + " -> " + folder), handed);
    }

    @Test
    public void tvRemoteKeysSeekMoveTheFocusAndChoose() throws Exception {
        NasConst.isTvClient = true;
        open(0, LONG, BUCK);
        assertEquals(View.GONE, player.findViewById(R.id.imgDown).getVisibility());
        long at = exo().getCurrentPosition();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(1000);
        assertTrue(exo().getCurrentPosition() >= at + 30_000);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(play(() -> rawUrl(BUCK).equals(url())));
        press(KeyEvent.KEYCODE_BACK);
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(screen.get().isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.get().isFinishing());
    }

    // ---- helpers ----

    /** Opens the list as the web page's playVideo does: its JSON read into NasPlayData, then VideoPlayerActivity.start. */
    private void open(int index, String... names) throws Exception {
        show(started(index, names));
    }

    /** The intent that VideoPlayerActivity.start sends for the list. */
    private Intent started(int index, String... names) {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(web, GsonUtils.getInstance().fromJson(playData(index, names).toString(), NasPlayData.class));
        return shadowOf(web).getNextStartedActivity();
    }

    /** The list as the web page hands it to playVideo. */
    private JsonObject playData(int index, String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            list.add(movies.get(name).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("playIndex", index);
        data.add("playList", list);
        data.addProperty("token", token);
        data.addProperty("fromFileBrower", false);
        data.addProperty("serverType", "movie");
        return data;
    }

    /** Starts the player with the intent the page's screen sent, and lets it get ready. */
    private void show(Intent started) throws Exception {
        start(started);
        assertTrue(play(() -> exo() != null && exo().getPlaybackState() == Player.STATE_READY));
    }

    /** Starts the player and waits for the video's details. */
    private void start(Intent started) {
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, PlayerTests.delivered(started)).setup();
        player = screen.get().getGSYVideoPlayer();
        timer.triggerActions(); // the 5 s timer's first tick comes at once
        // The video's details (streams, same-name subtitles, skip settings) come first, as they do on a device.
        assertTrue(Host.waitFor(() -> player.getCurrentVideo().streamInfoLoaded()));
    }

    private String id(String name) {
        return movies.getAsJsonObject(name).get("id").getAsString();
    }

    private String rawUrl(String name) {
        return server.url() + movies.getAsJsonObject(name).get("rawUrl").getAsString();
    }

    private ExoPlayer exo() {
        return player.getGSYVideoManager().getPlayer() == null ? null
                : ((GSYExoSubTitlePlayer) player.getGSYVideoManager().getPlayer().getMediaPlayer()).getInternalPlayer();
    }

    private String url() {
        return exo().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private List<String> cues() {
        return exo().getCurrentCues().cues.stream().map(cue -> String.valueOf(cue.text)).collect(Collectors.toList());
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** Lets the video play (its clock is the main looper's) until the check holds, for up to 20 s of playing. */
    private static boolean play(Check check) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle(50);
            if (check.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle(0);
    }

    private void press(int key) {
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        idle(0);
    }

    /** Taps the row of the open list popup that shows this label. */
    private static void pick(String label) {
        idle(50);
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(find(list.getChildAt(i), TextView.class).getText().toString());
        }
        if (!labels.contains(label)) {
            throw new AssertionError("No " + label + " in " + labels);
        }
        list.getChildAt(labels.indexOf(label)).performClick();
        idle(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private long history(String name) {
        return call("/api/movieApi/getHistory", "indexId", id(name)).getAsJsonObject("data").get("time").getAsLong();
    }

    private JsonObject call(String path, String... form) {
        return PlayerTests.call(server, token, path, form);
    }
}
