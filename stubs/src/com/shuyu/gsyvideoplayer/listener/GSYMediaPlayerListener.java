// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.listener;

/** What the manager tells the player view that owns the playback. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onError(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();
}
