package cn.evbefen.android.videoPlayer.player;

import android.app.Activity;
import android.content.Context;

import cn.evbefen.android.R;
import cn.evbefen.android.videoPlayer.bean.Subtitle;

import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The players' shared manager: one ExoPlayer at a time, prepared with the video's subtitle list.
 */
public class GSYExoSubTitleVideoManager extends GSYVideoBaseManager {
    private static GSYExoSubTitleVideoManager videoManager;

    public static synchronized GSYExoSubTitleVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYExoSubTitleVideoManager();
        }
        return videoManager;
    }

    /**
     * Releases the current player and prepares a new one; textOutput gets its subtitle cues.
     */
    public void prepare(String url, List<Subtitle> subTitleList, Player.Listener textOutput, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        prepared = false;
        GSYExoSubTitlePlayerManager manager = new GSYExoSubTitlePlayerManager();
        manager.initVideoPlayer(context, new GSYExoSubTitleModel(url, subTitleList, textOutput, mapHeadData, loop, speed, cache, cachePath, overrideExtension), this);
        playerManager = manager;
    }

    /**
     * The current player manager, null before the first prepare and after a release.
     */
    public IPlayerManager getPlayManager() {
        return playerManager;
    }

    /**
     * Leaves the fullscreen player if the activity shows one.
     *
     * @return whether it did
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || activity.findViewById(R.id.full_id) == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    /**
     * Ends the current playback and releases the player.
     */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }
}
