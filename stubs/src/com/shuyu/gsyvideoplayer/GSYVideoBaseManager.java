// Stand-in for GSYVideoPlayer's GSYVideoBaseManager: written from this project's calls; not the library.
// It keeps the player view that owns the playback (and the one waiting behind a fullscreen copy),
// hands playback calls to the current IPlayerManager and turns ExoPlayer's events into
// GSYMediaPlayerListener calls. Everything runs on the main thread.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.lang.ref.WeakReference;

/**
 * Unlike the library's manager, which takes the media player's own callbacks and also forwards
 * buffering, seek-complete and info events, this stub takes ExoPlayer's Player.Listener events and
 * forwards only first readiness, end of playback, errors and size changes.
 */
public abstract class GSYVideoBaseManager implements Player.Listener {
    protected Context context;
    protected IPlayerManager playerManager;
    /** False until the current player first reaches the ready state. */
    protected boolean prepared;
    protected int playPosition;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public IPlayerManager getPlayer() {
        return playerManager;
    }

    public void start() {
        if (playerManager != null) playerManager.start();
    }

    public void pause() {
        if (playerManager != null) playerManager.pause();
    }

    public void seekTo(long time) {
        if (playerManager != null) playerManager.seekTo(time);
    }

    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    public void setSpeed(float speed) {
        if (playerManager != null) playerManager.setSpeed(speed);
    }

    public void setDisplay(Surface surface) {
        if (playerManager != null) playerManager.setDisplay(surface);
    }

    public void clearDisplay(Surface surface) {
        if (playerManager != null) playerManager.clearDisplay(surface);
    }

    public int getCurrentVideoWidth() {
        return playerManager != null ? playerManager.getVideoWidth() : 0;
    }

    public int getCurrentVideoHeight() {
        return playerManager != null ? playerManager.getVideoHeight() : 0;
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        GSYMediaPlayerListener listener = listener();
        if (listener == null) return;
        if (playbackState == Player.STATE_READY && !prepared) {
            prepared = true;
            listener.onPrepared();
        } else if (playbackState == Player.STATE_ENDED) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (listener() != null) listener().onError(error.errorCode, 0);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        if (listener() != null) listener().onVideoSizeChanged();
    }
}
