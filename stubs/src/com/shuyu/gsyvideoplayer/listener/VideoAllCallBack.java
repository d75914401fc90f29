// Stand-in for GSYVideoPlayer's VideoAllCallBack: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.listener;

/** objects[0] is the title, objects[1] the player view. */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
