// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail: written from this project's calls; not the library.
// An activity showing one player: the fullscreen button and rotation, back from fullscreen, and
// pause / resume with the activity.
package com.shuyu.gsyvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity implements VideoAllCallBack {
    /** True once a video has been prepared. */
    protected boolean isPlay;
    protected boolean isPause;
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    /** Whether the screen may follow the device's rotation once the video plays. */
    public abstract boolean getDetailOrientationRotateAuto();

    /** Call once the player exists: rotation starts disabled, the fullscreen button turns to landscape. */
    public void initVideo() {
        orientationUtils = new OrientationUtils(this);
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> {
                orientationUtils.resolveByClick();
                getGSYVideoPlayer().startWindowFullscreen(this, true, true);
                clickForFullScreen();
            });
        }
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
        isPlay = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) orientationUtils.backToProtVideo();
    }

    @Override
    public void onBackPressed() {
        T player = getGSYVideoPlayer();
        if (player != null && player.getCurrentPlayer() != player) {
            player.onBackFullscreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        isPause = false;
    }
}
