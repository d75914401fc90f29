/*
 * Wraps one GSYExoSubTitlePlayer behind GSY's IPlayerManager and forwards each playback call to
 * the ExoPlayer inside it. initVideoPlayer must run first: it creates the player, attaches the
 * playback listener and any text output, then hands the model to setDataSource, which prepares the
 * media. Every other method goes through exo(), so it needs that player to exist.
 */
package cn.evbefen.android.videoPlayer.player;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * One GSYExoSubTitlePlayer as the manager's media player; text outputs are the player views that
 * show its subtitle cues.
 */
public class GSYExoSubTitlePlayerManager implements IPlayerManager {
    /**
     * Null until initVideoPlayer; each later initVideoPlayer call replaces it with a new player.
     */
    private GSYExoSubTitlePlayer mediaPlayer;

    /**
     * listener gets the playback events; the model's text output gets the cues.
     */
    public void initVideoPlayer(Context context, GSYExoSubTitleModel model, Player.Listener listener) {
        mediaPlayer = new GSYExoSubTitlePlayer(context);
        // Listeners are added before setDataSource calls prepare, so they receive the state
        // changes that preparation causes.
        exo().addListener(listener);
        if (model.getTextOutput() != null) {
            exo().addListener(model.getTextOutput());
        }
        mediaPlayer.setDataSource(context, model);
    }

    /**
     * Can be called while playing; the listener gets cues from then on.
     */
    public void addTextOutputPlaying(Player.Listener textOutput) {
        exo().addListener(textOutput);
    }

    public void removeTextOutput(Player.Listener textOutput) {
        exo().removeListener(textOutput);
    }

    /**
     * Dereferences mediaPlayer, so calling any forwarding method before initVideoPlayer throws a
     * NullPointerException.
     */
    private ExoPlayer exo() {
        return mediaPlayer.getInternalPlayer();
    }

    @Override
    public GSYExoSubTitlePlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void start() {
        exo().play();
    }

    @Override
    public void stop() {
        exo().stop();
    }

    @Override
    public void pause() {
        exo().pause();
    }

    /**
     * Playing means asked to play and ready or buffering.
     */
    @Override
    public boolean isPlaying() {
        int state = exo().getPlaybackState();
        // For example, paused while buffering gives false, and play requested at STATE_ENDED or
        // STATE_IDLE also gives false.
        return exo().getPlayWhenReady() && (state == Player.STATE_READY || state == Player.STATE_BUFFERING);
    }

    @Override
    public void seekTo(long time) {
        exo().seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return exo().getCurrentPosition();
    }

    /**
     * 0 while the duration is unknown.
     */
    @Override
    public long getDuration() {
        long duration = exo().getDuration();
        // ExoPlayer reports C.TIME_UNSET until the media's duration is known, for instance during
        // preparation.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public int getVideoWidth() {
        // ExoPlayer's unknown video size is 0 by 0, so this is 0 before a video format is known.
        return exo().getVideoSize().width;
    }

    @Override
    public int getVideoHeight() {
        return exo().getVideoSize().height;
    }

    @Override
    public void setSpeed(float speed) {
        exo().setPlaybackSpeed(speed);
    }

    @Override
    public void setDisplay(Surface surface) {
        exo().setVideoSurface(surface);
    }

    @Override
    public void clearDisplay(Surface surface) {
        exo().clearVideoSurface(surface);
    }

    @Override
    public void release() {
        exo().release();
    }
}
