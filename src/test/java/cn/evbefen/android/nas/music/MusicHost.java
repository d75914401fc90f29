package cn.evbefen.android.nas.music;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import cn.evbefen.android.nas.music.service.NasMusicPlayService;

/** The device's part in the music tests: the system that runs the started player service, and the media player's stream. */
public class MusicHost {
    /** Ids of tracks whose stream breaks as soon as it plays. */
    public static final Set<String> failing = new HashSet<>();
    private static ServiceController<NasMusicPlayService> service;
    private static int startId;

    /** A stream plays for 5 s when the server serves it as audio (fetching it, as a player does); otherwise setDataSource fails. */
    public static void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                boolean audio = c.getResponseCode() == 200 && c.getContentType().startsWith("audio/");
                c.getInputStream().close();
                if (!audio) return null;
            } catch (Exception e) {
                return null;
            }
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
            for (String id : failing) {
                if (url.contains("indexId=" + id + "&")) info.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return info;
        });
    }

    /** Runs the service for each start the app asked for since the last call, as the system does; null if none was ever started. */
    public static NasMusicPlayService runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(NasMusicPlayService.class, intent).create();
            service.withIntent(intent).startCommand(0, ++startId);
        }
        return service == null ? null : service.get();
    }

    /** Ends the service and clears what a new process would not keep. */
    public static void stop() {
        if (service != null) service.destroy();
        service = null;
        failing.clear();
        NasMusicPlayService.musicList = new ArrayList<>();
        NasMusicPlayService.currentPlayMode = NasMusicPlayService.PLAY_MODE_ORDER_REPEAT;
        NasMusicPlayService.currentIsPlaying = false;
        NasMusicPlayService.currentPlayingIndex = null;
        NasMusicPlayService.currentPlayingPosition = 0;
    }
}
