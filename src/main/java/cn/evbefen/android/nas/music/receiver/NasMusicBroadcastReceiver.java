/*
 * Turns the three control broadcasts into a start command for the music play service. The action
 * is mapped to a type string, wrapped in a small event object, serialized with Gson and passed as
 * the "data" extra. On Android O and later the service is started with startForegroundService,
 * which obliges it to call startForeground soon after. Earlier versions use startService.
 */
package cn.evbefen.android.nas.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.utils.LogUtils;

import com.google.gson.Gson;

public class NasMusicBroadcastReceiver extends BroadcastReceiver {
    public static String MUSIC_CONTROL_PLAY_PAUSE = "com.evbefen.music.receiver.MUSIC_CONTROL_PLAY_PAUSE";
    public static String MUSIC_CONTROL_PLAY_PRE = "com.evbefen.music.receiver.MUSIC_CONTROL_PLAY_PRE";
    public static String MUSIC_CONTROL_PLAY_NEXT = "com.evbefen.music.receiver.MUSIC_CONTROL_PLAY_NEXT";
    Gson gson = new Gson();

    /**
     * Only type is ever set here, so data keeps its empty default and the JSON always carries both
     * fields.
     */
    class ControlMusicEvent {
        String type = "";
        String data = "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentPlayMusic = new Intent(context, NasMusicPlayService.class);
        String action = intent.getAction();
        ControlMusicEvent controlMusicEvent = new ControlMusicEvent();
        LogUtils.log("接到音乐广播");
        // An action matching none of the constants leaves type empty, yet the service is still
        // started with that event.
        if (action.equals(MUSIC_CONTROL_PLAY_PAUSE)) {
            controlMusicEvent.type = "switchPlayPause";
        } else if (action.equals(MUSIC_CONTROL_PLAY_PRE)) {
            controlMusicEvent.type = "playPrevious";
        } else if (action.equals(MUSIC_CONTROL_PLAY_NEXT)) {
            controlMusicEvent.type = "playNext";
        }
        intentPlayMusic.putExtra("data", gson.toJson(controlMusicEvent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentPlayMusic);
        } else {
            context.startService(intentPlayMusic);
        }
    }
}
