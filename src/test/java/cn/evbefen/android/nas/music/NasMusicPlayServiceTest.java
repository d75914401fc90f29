/*
 * Tests how the music page's AndroidMusicJS bridge drives the player service, using the server
 * stub for tracks and MusicHost's media player shadow for streams. Setup first registers a
 * receiver for the service's broadcasts, then stores the current server in Hawk and opens the home
 * page. It then opens the music page through the home page's "android" bridge and fetches the same
 * track list the page would. Each test sends operations through js or setMusicList, which run any
 * service starts the bridge asked for. It then checks NasMusicPlayService's static fields, the
 * page's last evaluated JavaScript and the broadcast events. Teardown clears those static fields,
 * then stops the server and resets Host.
 */
package cn.evbefen.android.nas.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasWebViewActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.jsCall.MusicJsCallUtils;
import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

/** The web page's music page drives the player service through AndroidMusicJS and hears its events. */
@RunWith(RobolectricTestRunner.class)
public class NasMusicPlayServiceTest {
    NasServerStub server;
    WebView webView;
    MusicJsCallUtils.AndroidMusicJS bridge;
    List<MusicIndex> tracks;
    /** The events that the service sent towards the page, in order. */
    final List<String> sentEvents = new ArrayList<>();

    @Before
    public void openTheMusicPage() throws Exception {
        // The receiver is registered before any operation so that events from the first
        // setMusicList are captured too; it keeps only the "data" extra of each broadcast.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sentEvents.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("com.nas-cab.musicEvent.RECEIVER"));
        server = Host.startServer();
        MusicHost.start();
        String password = Base64.encodeToString("admin123".getBytes(), Base64.DEFAULT); // as the add-server screen keeps it
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, new NasServer("Home", "http://127.0.0.1",
                server.url().substring(server.url().lastIndexOf(':') + 1), "admin", password, "", ""));
        Intent home = new Intent().putExtra("url", server.url());
        NasWebViewActivity homePage = Robolectric.buildActivity(NasWebViewActivity.class, home).setup().get();
        WebView homeView = homePage.findViewById(R.id.web_view);
        ((NasWebViewActivity) shadowOf(homeView).getJavascriptInterface("android")).onOpenNewWebViewByPath("music", "Music");
        Activity page = Host.launch(Host.nextStarted(homePage));
        webView = page.findViewById(R.id.web_view);
        bridge = (MusicJsCallUtils.AndroidMusicJS) shadowOf(webView).getJavascriptInterface("AndroidMusicJS");
        // the page's own list, as it gets it from the server
        APIInterface api = APIClient.getClient(page, server.url()).create(APIInterface.class);
        // Logs in with the same Base64 password to get a token.
        String token = api.login("admin", password, "").execute().body().token;
        // The list is the first 100 tracks sorted by filename ascending, the same order that
        // setMusicList names, so index i in tracks lines up with position i in the service's list.
        tracks = api.getMusicList(token, 100, 0, null, null, "filename", "asc", "list", null, null).execute().body().getData();
    }

    @After
    public void tearDown() throws Exception {
        MusicHost.stop();
        server.stop();
        Host.reset();
    }

    /**
     * Sends one operation with an empty array and then runs every service start it caused; returns
     * the service, or null if the service was never started.
     */
    private NasMusicPlayService js(String type, String data) throws Exception {
        bridge.operationMusic(new JSONObject().put("type", type).put("data", data).put("array", "").toString());
        return MusicHost.runServices();
    }

    private NasMusicPlayService setMusicList(int playPosition, List<MusicIndex> list) throws Exception {
        // needLoadMore lets the service page in more tracks from the server when the last loaded
        // one plays, which the first test relies on.
        String data = "{\"playPosition\":" + playPosition + ",\"orderField\":\"filename\",\"orderType\":\"asc\",\"needLoadMore\":true}";
        bridge.operationMusic(new JSONObject().put("type", "setMusicList").put("data", data).put("array", new Gson().toJson(list)).toString());
        NasMusicPlayService service = MusicHost.runServices();
        // Returns only once the chosen track is really playing, so later steps start from a known
        // track.
        assertTrue(Host.waitFor(() -> playing(list.get(playPosition))));
        return service;
    }

    private static boolean playing(MusicIndex track) {
        // True only when a player exists and is playing, and the current track has this track's
        // id.
        return NasMusicPlayService.player != null && NasMusicPlayService.player.isPlaying()
                && track.getId().equals(NasMusicPlayService.currentPlayingIndex.getId());
    }

    private int current() {
        // The wait's result is ignored; the index in tracks of the current track is returned, or
        // -1 when it is not among them.
        Host.waitFor(() -> NasMusicPlayService.player.isPlaying());
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId().equals(NasMusicPlayService.currentPlayingIndex.getId())) return i;
        }
        return -1;
    }

    /** The event that the page's NasJsMusicEvent(...) got last. */
    private JSONObject lastEvent() throws Exception {
        // Runs posted main-thread work first, so the latest evaluateJavascript call has happened.
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(call, call.startsWith("NasJsMusicEvent("));
        // "NasJsMusicEvent(" is 16 characters, so the substring is the call's argument without the
        // closing ")"; reading it as the only element of a JSON array decodes a quoted string
        // argument into the event's JSON text.
        return new JSONObject(new JSONArray("[" + call.substring(16, call.length() - 1) + "]").getString(0));
    }

    /** The last event of this name that the service sent towards the page. */
    private JSONObject sent(String eventName) throws JSONException {
        // Events only accumulate during a test, so the loop keeps the last match; the assertion
        // fails with the event name when none came.
        JSONObject last = null;
        for (String data : sentEvents) {
            JSONObject event = new JSONObject(data);
            if (eventName.equals(event.getString("eventName"))) {
                last = event;
            }
        }
        assertNotNull(eventName, last);
        return last;
    }

    @Test
    public void setMusicListPlaysTheServersStreamsPagesOnAndTellsThePage() throws Exception {
        // Only the first track is sent, and setMusicList waits until it plays.
        NasMusicPlayService service = setMusicList(0, tracks.subList(0, 1));

        // the page sent one track; playing the last one loaded fetched the rest from the server
        assertTrue(Host.waitFor(() -> NasMusicPlayService.musicList.size() == 3));
        for (int i = 0; i < 3; i++) {
            assertEquals(tracks.get(i).getId(), NasMusicPlayService.musicList.get(i).getId());
            assertEquals(i, NasMusicPlayService.musicList.get(i).getPosition());
        }
        assertEquals(tracks.get(0).getTitle(), lastEvent().getJSONObject("musicIndex").getString("title"));
        // the progress ticks (ontimeupdate, each second by the wall clock) may have come after it
        assertEquals(tracks.get(0).getTitle(), sent("oncanplay").getJSONObject("musicIndex").getString("title"));
        // Inflates the foreground notification's RemoteViews into a real view so its title text
        // can be read.
        View notification = shadowOf(service).getLastForegroundNotification().contentView.apply(service, null);
        assertEquals(tracks.get(0).getTitle(), ((TextView) notification.findViewById(R.id.notification_title)).getText().toString());
    }

    @Test
    public void playPauseSwitchAndSeekReachThePlayer() throws Exception {
        setMusicList(1, tracks);
        assertThrows(JSONException.class, () -> bridge.operationMusic("{\"data\":\"\"}")); // no type: the next calls still go through

        js("pause", "");
        assertFalse(NasMusicPlayService.player.isPlaying());
        assertEquals("onpause", lastEvent().getString("eventName"));
        js("switchPlayPause", "");
        assertTrue(NasMusicPlayService.player.isPlaying());
        js("seek", "{\"time\":1500}");
        // Seek takes milliseconds: the player's position becomes exactly 1500.
        assertEquals(1500, NasMusicPlayService.player.getCurrentPosition());
        js("pause", "");
        js("play", "");
        assertEquals(1, lastEvent().getInt("isPlaying"));
    }

    @Test
    public void playModeDecidesNextPreviousAndTheTrackAfterTheEnd() throws Exception {
        setMusicList(0, tracks);

        js("setPlayMode", "{\"playMode\":3}"); // order: stops at both ends
        js("playPrevious", "");
        // At the first track, previous in order mode stays on track 0.
        assertEquals(0, current());
        js("playNext", "");
        js("playNext", "");
        js("playNext", "");
        // Three nexts from track 0 stop at track 2, the end of the three-track list.
        assertEquals(2, current());
        assertEquals(3, lastEvent().getInt("playMode"));

        js("setPlayMode", "{\"playMode\":0}"); // order-repeat: wraps at both ends
        js("playNext", "");
        assertEquals(0, current());
        js("playPrevious", "");
        assertEquals(2, current());
        // 5100 ms is past the 5000 ms stream length that MusicHost gives, so the track ends and
        // order-repeat wraps from 2 to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100)); // the track ends
        assertEquals(0, current());

        js("setPlayMode", "{\"playMode\":1}"); // single: the track starts again when it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(0, current());
        // In single mode, an explicit next still moves on to track 1.
        js("playNext", "");
        assertEquals(1, current());
    }

    @Test
    public void notificationButtonsAndMediaSessionControlThePlayer() throws Exception {
        NasMusicPlayService service = setMusicList(0, tracks);

        // Each button click sends its intent; idling delivers it, and runServices runs the service
        // start it leads to.
        View notification = shadowOf(service).getLastForegroundNotification().contentView.apply(service, null);
        notification.findViewById(R.id.notification_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicHost.runServices();
        assertEquals(1, current());
        notification.findViewById(R.id.notification_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicHost.runServices();
        assertFalse(NasMusicPlayService.player.isPlaying());

        // the media session, as the system's media keys and lock screen reach it
        Object session = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(service, "mediaSessionManager"), "mMediaSession"), "mImpl");
        MediaSessionCompat.Callback controls = ReflectionHelpers.callInstanceMethod(session, "getCallback");
        controls.onPlay();
        assertTrue(NasMusicPlayService.player.isPlaying());
        controls.onSkipToPrevious();
        assertTrue(Host.waitFor(() -> playing(tracks.get(0))));
        MediaMetadataCompat shown = ReflectionHelpers.getField(session, "mMetadata");
        assertEquals(tracks.get(0).getTitle(), shown.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // The track's duration is in seconds and the metadata's is in milliseconds, so 200 s would
        // be 200000.
        assertEquals(tracks.get(0).getDuration() * 1000L, shown.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        controls.onPause();
        PlaybackStateCompat state = ReflectionHelpers.getField(session, "mPlaybackState");
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.getState());
    }

    @Test
    public void aTrackThatCannotPlayIsSkippedForTheNextOne() throws Exception {
        // MusicHost schedules an error 10 ms into this track's stream.
        MusicHost.failing.add(tracks.get(0).getId());
        setMusicList(1, tracks);
        js("playPrevious", "");

        // Right after playPrevious either track may be current, depending on how far the failing
        // one got.
        assertTrue(Host.waitFor(() -> playing(tracks.get(0)) || playing(tracks.get(1))));
        // 100 ms passes the 10 ms error, and the service moves on to the next track, index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it breaks
        assertEquals(1, current());
    }
}
