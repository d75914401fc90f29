/*
 * A GSY list video player view that shows ExoPlayer subtitle cues in a SubtitleView, registers a
 * volume observer while attached to a window, and can turn off drag seeking. startPrepare collects
 * the current video's subtitles and passes them to the shared GSYExoSubTitleVideoManager
 * singleton. It passes them with the URL and playback options, and registers this view as both
 * listener and text output. Going fullscreen adds the new view as a text output on the subtitle
 * player manager, and going back removes it. cloneParams carries seekEnable over to the copy.
 * Every manager call goes through getGSYVideoManager, which first initialises the singleton with
 * the application context.
 */
package cn.evbefen.android.videoPlayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.videoPlayer.bean.Subtitle;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.broadcastReceiver.VolumeChangeObserver;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseCustomPlayer extends ListGSYVideoPlayer implements Player.Listener {
    /**
     * Created in init; attach and detach null-check it before registering or unregistering.
     */
    protected VolumeChangeObserver volumeChangeObserver;

    /**
     * Every use here is null-checked, so styling and cues are skipped while it is null.
     */
    protected SubtitleView subtitleView;

    /**
     * When false, horizontal drag seeking is ignored and the progress bar is disabled; copied to
     * the fullscreen copy in cloneParams.
     */
    private boolean seekEnable = true;


    public BaseCustomPlayer(Context context) {
        super(context);
    }

    public BaseCustomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCustomPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(volumeChangeObserver!=null){
            volumeChangeObserver.registerReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(volumeChangeObserver!=null){
            volumeChangeObserver.unregisterReceiver();
        }
    }

    /**
     * Applies white text on a transparent background and window with a black drop shadow. Text is
     * drawn on a canvas at CustomPlayer.userFontSize times 10 sp, so a multiplier of 2 gives 20
     * sp.
     */
    public void setSubtitleFontSize(){
    // 设置字幕样式和字号
        if(subtitleView!=null){
            CaptionStyleCompat captionStyle =
                    new CaptionStyleCompat(
                            Color.WHITE,
                            Color.TRANSPARENT,
                            Color.TRANSPARENT,
                            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                            Color.BLACK, null);
            subtitleView.setStyle(captionStyle);
            subtitleView.setViewType(SubtitleView.VIEW_TYPE_CANVAS);
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, CustomPlayer.userFontSize *10);
            LogUtils.log("设置字幕字号放大倍率"+CustomPlayer.userFontSize);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        volumeChangeObserver=new VolumeChangeObserver(getContext());
        setSubtitleFontSize();
    }
    @Override
    public void onCues(@NonNull CueGroup cueGroup) {
        if(subtitleView!=null){
            subtitleView.setCues(cueGroup.cues);
        }
    }
    @Override
    protected void startPrepare() {
        // The manager's current listener is told it completed before this view takes its place, so
        // a previously playing view ends its own state first.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }

        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onStartPrepared");
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }

        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setPlayPosition(mPlayingIndex);
        // Transient focus on the music stream is requested before any video is checked.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseVideoInfo baseVideoInfo=getCurrentVideo();
        // With no current video the method stops here: listener and audio focus are already taken,
        // but nothing is prepared and the state is not set to preparing.
        if(baseVideoInfo==null){
            return;
        }
        mBackUpPlayingBufferState = -1;

        List<Subtitle> subtitleList;
        // Raw videos use only same-name subtitles followed by local ones, copied into a new list.
        // Other videos use getAllSubTitleList as returned.
        if(baseVideoInfo.rawVideo()){
            subtitleList=new ArrayList<>();
            subtitleList.addAll(baseVideoInfo.getSameNameSubtitleList());
            subtitleList.addAll(baseVideoInfo.getLocalSubtitleList());
        }else{
            subtitleList=baseVideoInfo.getAllSubTitleList();
        }
        // A null header map is replaced by an empty one, and this view goes in as the text output
        // so cues reach onCues.
        getGSYVideoManager().prepare(mUrl,subtitleList,this,(mMapHeadData == null) ? new HashMap<String, String>() : mMapHeadData, mLooping, mSpeed, mCache, mCachePath, mOverrideExtension);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }
    @Override
    protected void addTextureView() {
        // A GSYPositionRenderView replaces the default render view; this view serves as both
        // surface listener and measure source.
        mTextureView = new GSYPositionRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this,
                this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players must be BaseCustomPlayer or the casts throw ClassCastException.
        BaseCustomPlayer sf = (BaseCustomPlayer) from;
        BaseCustomPlayer st = (BaseCustomPlayer) to;
        st.seekEnable=sf.seekEnable;
    }
    /**
     * 手势滑动调整播放进度，seekEnable 为 false 时不响应
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // In landscape the screen height is the horizontal extent, so it stands in for width; with
        // no activity context it stays 0.
        int curWidth = 0;
        if (getActivityContext() != null) {
            if (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) {
                curWidth = mScreenHeight;
            } else {
                curWidth = mScreenWidth;
            }
        }
        if (mChangePosition) {
            if(!seekEnable){
                return;
            }
            long totalTimeDuration = getDuration();
            // 优化快进速度
            double baseSensitivity = 60000.0; // 1分钟的基础滑动敏感度
            double videoDuration = totalTimeDuration; // 视频时长
            double durationFactor = 25.0; // 时长因子，可以根据需要进行调整

            // Milliseconds moved per full-width drag grow with length. For a 600000 ms video:
            // 60000 + 600000 / 25 = 84000 ms. A drag of half the width therefore moves 42000 ms
            // from the down position.
            double scaledDeltaX = baseSensitivity + (videoDuration / durationFactor);
            mSeekTimePosition = (int) (mDownPosition + deltaX * scaledDeltaX / curWidth);

            // The target is clamped to the range 0 to the total duration before it is shown.
            if (mSeekTimePosition < 0) {
                mSeekTimePosition = 0;
            }
            if (mSeekTimePosition > totalTimeDuration) {
                mSeekTimePosition = totalTimeDuration;
            }
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else {
            super.touchSurfaceMove(deltaX, deltaY, y);
        }
    }

    @Override
    protected void touchSurfaceUp() {
        // Skipping super here means releasing a seek gesture while seeking is disabled never
        // commits a seek.
        if(mChangePosition && !seekEnable){
            return;
        }
        super.touchSurfaceUp();
    }

    @Override
    protected int getFullId() {
        return R.id.full_id;
    }

    @Override
    protected int getSmallId() {
        return R.id.small_id;
    }

    /**
     * mProgressBar must already exist; the bar is disabled along with gesture seeking.
     */
    public void setSeekEnable(boolean seekEnable) {
        this.seekEnable = seekEnable;
        mProgressBar.setEnabled(seekEnable);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer= super.startWindowFullscreen(context, actionBar, statusBar);
        // The fullscreen copy is registered as a text output so subtitle cues keep reaching a
        // visible SubtitleView. When the manager has no player yet, no registration happens.
        BaseCustomPlayer gsyVideoPlayer = (BaseCustomPlayer) gsyBaseVideoPlayer;
        GSYExoSubTitlePlayerManager subTitlePlayerManager=(GSYExoSubTitlePlayerManager)GSYExoSubTitleVideoManager.instance().getPlayer();
        if(subTitlePlayerManager!=null){
            subTitlePlayerManager.addTextOutputPlaying(gsyVideoPlayer);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp,gsyVideoPlayer);
        BaseCustomPlayer customPlayer=(BaseCustomPlayer) gsyVideoPlayer;
        GSYExoSubTitlePlayerManager subTitlePlayerManager=(GSYExoSubTitlePlayerManager)GSYExoSubTitleVideoManager.instance().getPlayer();
        if(subTitlePlayerManager!=null){
           // Undoes the text output registration made in startWindowFullscreen for the player
           // passed in.
           subTitlePlayerManager.removeTextOutput(customPlayer);
        }
    }

    @Override
    public GSYExoSubTitleVideoManager getGSYVideoManager() {
        // initContext runs on every call with the application context, so callers never need to
        // initialise the singleton first.
        GSYExoSubTitleVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYExoSubTitleVideoManager.instance();
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Fullscreen exit and release go through the subtitle manager's static methods rather than
        // the default GSY manager.
        return GSYExoSubTitleVideoManager.backFromWindowFull(context);
    }

    @Override
    protected void releaseVideos() {
        GSYExoSubTitleVideoManager.releaseAllVideos();
    }
}
