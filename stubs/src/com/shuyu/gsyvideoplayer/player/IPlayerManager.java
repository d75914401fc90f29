// Stand-in for GSYVideoPlayer's IPlayerManager: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.player;

import android.view.Surface;

/** One prepared media player; the manager hands every playback call to it. */
public interface IPlayerManager {
    Object getMediaPlayer();

    void start();

    void stop();

    void pause();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setSpeed(float speed);

    void setDisplay(Surface surface);

    /** Detaches the surface only if it is the one shown. */
    void clearDisplay(Surface surface);

    void release();
}
