/*
 * Extends a base video player into a control surface for both touch screens and remote-control
 * (D-pad) TVs, sitting between the GSY video manager, an ExoPlayer track selector and a
 * data-binding layout. Key events move a focus marker across the on-screen buttons, while touch
 * gestures seek, change volume or brightness, or speed playback up for as long as a finger is
 * held. The nested handler answers button clicks and builds pick-lists for audio, subtitle,
 * resolution and speed. It writes each choice into the current video info and then either
 * overrides the track selection directly or calls refreshVideo, which rebuilds the stream at the
 * saved position. The nested model holds observable values the layout binds to, and cloneParams
 * shares it with the fullscreen copy. When a video is prepared, the player picks a subtitle, may
 * skip the opening, and asks the server for a saved position to offer resuming from.
 */
package cn.evbefen.android.videoPlayer.player;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.app.ActivityCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.evbefen.android.BR;
import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.custom.dialog.convertor.SimpleItemListMapper;
import cn.evbefen.android.custom.dialog.listener.OnItemSelectListener;
import cn.evbefen.android.databinding.ViewCustomPlayerBinding;
import cn.evbefen.android.databinding.ViewCustomPlayerLandBinding;
import cn.evbefen.android.downloadManager.NasDownloadUtils;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasGetVideoHistoryResp;
import cn.evbefen.android.nas.api.beans.NasSameNameSubTitlesResp;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.ListUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.ResUtils;
import cn.evbefen.android.utils.ScreenUtils;
import cn.evbefen.android.utils.TimeUtils;
import cn.evbefen.android.utils.Toasts;
import cn.evbefen.android.utils.eventHandler.ViewEventHandler;
import cn.evbefen.android.utils.eventHandler.ViewUtils;
import cn.evbefen.android.utils.viewModel.BaseObservableModel;
import cn.evbefen.android.videoPlayer.bean.Audio;
import cn.evbefen.android.videoPlayer.bean.Resolution;
import cn.evbefen.android.videoPlayer.bean.Speed;
import cn.evbefen.android.videoPlayer.bean.Subtitle;
import cn.evbefen.android.videoPlayer.bean.TvFocus;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager;
import cn.evbefen.android.videoPlayer.interfaces.BiCallback;
import cn.evbefen.android.videoPlayer.interfaces.SingleCallback;
import cn.evbefen.android.videoPlayer.utils.PlayerApiUtils;

import com.boge.update.utils.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomPlayer extends BaseCustomPlayer {
    public static float userFontSize = 1.5F;

    /**
     * Sentinel group ids for the two synthetic rows that showSubtitleList adds around the real
     * text tracks; the selection listener and the label mapper compare against these ids to tell
     * those rows apart from real tracks.
     */
    private static final String GROUP_ID_FOR_TURN_OFF_SUBTITLE = "hyk-turnOffSubtitle";
    private static final String GROUP_ID_FOR_LOAD_LOCAL_SUBTITLE = "hyk-loadLocalSubtitle";

    /**
     * Handed to setDismissControlTime once the view has been posted; onKeyUp cancels and restarts
     * the dismiss timer after each handled key, so the bars stay up while a remote is in use.
     */
    private static final int DISMISS_CONTROL_TIME = 8500;
    /**
     * 可选的分辨率和码率列表
     */
    private static final List<Resolution> RESOLUTION_LIST = Lists.newArrayList(
            Resolution.raw(),
            new Resolution(4096, false, 5 * 1024 * 10, "4k 50mbps"),
            new Resolution(4096, false, 3 * 1024 * 10, "4k 30mbps"),
            new Resolution(4096, false, 3 * 1024 * 5, "4k 15mbps"),
            new Resolution(4096, false, 2 * 1024 * 5, "4k 10mbps"),
            new Resolution(4096, false, 2 * 1024 * 4, "4k 8mbps"),
            new Resolution(4096, false, 1024 * 5, "4k 5mbps"),

            new Resolution(1920, false, 2 * 1024 * 5, "1080p 10mbps"),
            new Resolution(1920, false, 2 * 1024 * 4, "1080p 8mbps"),
            new Resolution(1920, false, 1024 * 6, "1080p 6mbps"),
            new Resolution(1920, false, 1024 * 4, "1080p 4mbps"),
            new Resolution(1920, false, 1024 * 3, "1080p 3mbps"),

            new Resolution(1280, false, 1024 * 5, "720p 5mbps"),
            new Resolution(1280, false, 1024 * 3, "720p 3mbps"),
            new Resolution(1280, false, 1024 * 2, "720p 2mbps"),

            new Resolution(720, true, 1024 * 1, "480p 1mbps")
    );
    /**
     * Each value is the playback rate times 100, so showSpeedList divides by 100f before calling
     * setSpeed and compares against (int) (speed * 100); for example 125 stands for 1.25x.
     * Speed.raw() sits in the middle as the normal-rate entry and is also the fallback label in
     * changeSpeedBtnTxt.
     */
    private static final List<Speed> SPEED_LIST = Lists.newArrayList(
            new Speed(300, "3.0X"),
            new Speed(200, "2.0X"),
            new Speed(150, "1.5X"),
            new Speed(125, "1.25X"),
            Speed.raw(),
            new Speed(75, "0.75X"),
            new Speed(50, "0.5X")
    );
    /**
     * Either the landscape or the portrait binding, chosen in initInflate; its root is searched
     * with findViewById to reach the progress bar, the subtitle view and the buttons that take TV
     * focus.
     */
    ViewDataBinding binding;

    private CustomPlayerModel model;
    private CustomPlayerHandler handler;
    private OnRequestMovieDetailsListener onRequestMovieDetailsListener;
    private OnRequestLocalSubtitleListener onRequestLocalSubtitleListener;
    /**
     * True while a history request is in flight, so shouldRequestHistory does not start a second
     * one; both onResponse and onFailure clear it.
     */
    private boolean requestingVideoHistory;
    /**
     * Id of the last video whose history response arrived; shouldRequestHistory refuses that id so
     * the resume prompt is not repeated for one video, and cloneParams copies it to the other
     * player.
     */
    private int lastAskContinuePlayVideoId;
    private boolean hasPre = false;
    private boolean hasNext = false;
    /**
     * 视频长按倍速
     */
    private double longPressPlayRate = 3.0;

    public CustomPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomPlayer(Context context) {
        super(context);
    }

    public CustomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPlayerHandler getPlayerHandler() {
        return handler;
    }

    public void setOnRequestMovieDetailsListener(OnRequestMovieDetailsListener onRequestMovieDetailsListener) {
        this.onRequestMovieDetailsListener = onRequestMovieDetailsListener;
    }

    public void setOnRequestLocalSubtitleListener(OnRequestLocalSubtitleListener onRequestLocalSubtitleListener) {
        this.onRequestLocalSubtitleListener = onRequestLocalSubtitleListener;
    }

    public CustomPlayerModel getModel() {
        return model;
    }

    /**
     * One of the TvFocus constants, naming the control a remote's OK key acts on; FOCUS_NULL means
     * no button is highlighted, so OK toggles playback and left/right seek.
     */
    private int tvCurrentFocus = TvFocus.FOCUS_NULL;

    /**
     * Back unwinds one layer at a time: it first drops button focus, then hides the top and bottom
     * bars, and only when the bars are already hidden does it finish the hosting activity.
     */
    private void dealKeyEventBack() {
        if (tvCurrentFocus != TvFocus.FOCUS_NULL) {
            tvCurrentFocus = TvFocus.FOCUS_NULL;
            clearFocusUI();
        } else {
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mTopContainer, View.INVISIBLE);
            } else {
                ViewUtils.getActivity(mBottomContainer).finish();
            }
        }
    }

    /**
     * Dispatches OK by the focused control: with no focus it acts like tapping the start button,
     * otherwise it opens the matching pick-list or switches video through the handler.
     */
    private void dealKeyEventOk() {
        if (tvCurrentFocus == TvFocus.FOCUS_NULL) {
            clickStartIcon();
        } else if (tvCurrentFocus == TvFocus.FOCUS_SUBTITLE) {
            handler.showSubtitleList();
        } else if (tvCurrentFocus == TvFocus.FOCUS_AUDIO) {
            handler.showAudioTrackList();
        } else if (tvCurrentFocus == TvFocus.FOCUS_RESOLUTION) {
            handler.showResolutionList();
        } else if (tvCurrentFocus == TvFocus.FOCUS_SPEED) {
            handler.showSpeedList();
        } else if (tvCurrentFocus == TvFocus.FOCUS_PRE) {
            handler.prevVideo();
        } else if (tvCurrentFocus == TvFocus.FOCUS_NEXT) {
            handler.nextVideo();
        }
    }

    /**
     * 左右键跳转 最小值为1 最大值是当前duration时间
     */
    private void forwardAndBackward(boolean isLeft) {
        // 时长过短时不处理
        final long duration = getGSYVideoManager().getDuration();
        // Positions and durations here are in milliseconds, as CommonUtil.stringForTime formats
        // them; a duration of 30 or less is shorter than one 30000 ms jump, so nothing is done.
        if (duration <= 30) {
            return;
        }

        // While the progress dialog is still up from an earlier press, mSeekTimePosition already
        // holds the pending target, so successive presses add up; otherwise the jump starts from
        // the live position.
        long currentPosition = getGSYVideoManager().getPlayManager().getCurrentPosition();
        //如果没在快进或快退就把目标位置赋值给mSeekTimePosition
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mSeekTimePosition = currentPosition;
        }
        // 跳转 30 秒
        final int step = 30000;
        // The target is clamped to the range 1 to duration. Example: at 10000 ms a left press
        // gives 10000 - 30000 = -20000, raised to 1; at 590000 ms in a 600000 ms video a right
        // press gives 620000, lowered to 600000.
        mSeekTimePosition += isLeft ? -step : step;
        if (mSeekTimePosition < 1) {
            mSeekTimePosition = 1;
        }
        if (mSeekTimePosition > duration) {
            mSeekTimePosition = duration;
        }
        final String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
        final String totalTime = CommonUtil.stringForTime(duration);
        LogUtils.log("targetPosition:" + mSeekTimePosition);
        LogUtils.log("seekTime:" + seekTime);

        // The first argument is the direction shown in the dialog: -1 for backward, 1 for forward.
        showProgressDialog(isLeft ? -1 : 1, seekTime, mSeekTimePosition, totalTime, duration);

        // Debounce: each press pushes the real seek one second later, so a burst of presses ends
        // in a single seekTo at the summed target.
        removeCallbacks(setSeekTask);
        postDelayed(setSeekTask, 1000);
    }

    // 延迟执行的跳转任务
    Runnable setSeekTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.log("设置进度:" + mSeekTimePosition);
            // Runs on the view's message queue after the debounce. It seeks, then moves the
            // progress bar itself to a percentage: 60000 of 120000 ms gives 50. The bar update and
            // the dialog dismissal are skipped while the duration reads 0.
            if (mSeekTimePosition >= 0) {
                seekTo(mSeekTimePosition);
                if (getGSYVideoManager().getDuration() != 0) {
                    float progress = (float) mSeekTimePosition / getGSYVideoManager().getDuration() * 100;
                    SeekBar progressBar = binding.getRoot().findViewById(R.id.progress);
                    progressBar.setProgress((int) progress);

                    dismissProgressDialog();
                }
            }
        }
    };

    /**
     * 左右键
     */
    private void dealKeyEventLeftRight(boolean isLeft) {
        // Views are found lazily and every highlight is cleared first, so each branch below only
        // has to draw its one new highlight. Along the settings row focus moves audio, subtitle,
        // resolution, speed and falls off either end to no focus; previous and next swap with each
        // other and also fall off to no focus.
        findVideoBtnView();
        clearFocusUI();
        // 当什么都没有选择的时候,左右键是快进快退
        if (tvCurrentFocus == TvFocus.FOCUS_NULL) {
            forwardAndBackward(isLeft);
            // 当选中上一个视频时,左键将焦点切换到无,右键将焦点切换到下一个视频
        } else if (tvCurrentFocus == TvFocus.FOCUS_PRE) {
            if (isLeft) setFocusNull();
            else setFocusOnNextVideo();
            // 当选中下一个视频时,左键将焦点切换到上一个视频,右键将焦点切换到无
        } else if (tvCurrentFocus == TvFocus.FOCUS_NEXT) {
            if (isLeft) setFocusOnPreVideo();
            else setFocusNull();
            // 当选中语言时,左键将焦点切换到无,右收将焦点切换到字幕
        } else if (tvCurrentFocus == TvFocus.FOCUS_AUDIO) {
            if (isLeft) setFocusNull();
            else setFocusOnSubtitle();
            // 当选中字幕时,左键将焦点切换到语言,右收将焦点切换到分辨率
        } else if (tvCurrentFocus == TvFocus.FOCUS_SUBTITLE) {
            if (isLeft) setFocusOnAudio();
            else setFocusOnResolution();
            // 当选中分辨率时,左键将焦点切换到字幕,右收将焦点切换到倍速
        } else if (tvCurrentFocus == TvFocus.FOCUS_RESOLUTION) {
            if (isLeft) setFocusOnSubtitle();
            else setFocusOnSpeed();
            // 当选中倍速时,左键将焦点切换到分辨率,右收将焦点切换到无
        } else if (tvCurrentFocus == TvFocus.FOCUS_SPEED) {
            if (isLeft) setFocusOnResolution();
            else setFocusNull();
        }
    }

    ImageView ivAudioTrack;
    ImageView ivSubtitleTrack;
    TextView tvSpeed;
    TextView tvResolution;
    ImageFilterView ivPre;
    ImageFilterView ivNext;

    /**
     * Looks up each button once and caches it in the fields above. clearFocusUI and the setFocusOn
     * methods use these fields, so one of the key handlers that call this method must have run
     * before any highlight is drawn or cleared.
     */
    private void findVideoBtnView() {
        if (ivAudioTrack == null) {
            ivAudioTrack = binding.getRoot().findViewById(R.id.imgAudioTrack);
        }
        if (ivSubtitleTrack == null) {
            ivSubtitleTrack = binding.getRoot().findViewById(R.id.imgSubtitleTrack);
        }
        if (tvSpeed == null) {
            tvSpeed = binding.getRoot().findViewById(R.id.txtSpeed);
        }
        if (tvResolution == null) {
            tvResolution = binding.getRoot().findViewById(R.id.txtResolution);
        }

        if (ivPre == null) {
            ivPre = binding.getRoot().findViewById(R.id.imgPrev);
        }
        if (ivNext == null) {
            ivNext = binding.getRoot().findViewById(R.id.imgNext);
        }
    }

    /**
     * 上下键, 在无焦点、设置按钮行、上一个/下一个按钮行之间切换焦点
     */
    private void dealKeyEventUpDown(boolean isUp) {
        // Up and down cycle through three rows: no focus, the settings row entered at audio, and
        // the previous/next row entered at previous. From no focus, up goes to settings and down
        // to previous/next; from previous/next, up returns to no focus and down goes to settings;
        // from settings, up goes to previous/next and down to no focus.
        findVideoBtnView();
        clearFocusUI();
        // 什么都没选中时
        if (tvCurrentFocus == TvFocus.FOCUS_NULL) {
            if (isUp) setFocusOnAudio();
            else setFocusOnPreVideo();
            // 选中了“上一个”或“下一个”时
        } else if (tvCurrentFocus == TvFocus.FOCUS_PRE || tvCurrentFocus == TvFocus.FOCUS_NEXT) {
            if (isUp) setFocusNull();
            else setFocusOnAudio();
            // 选中了语言、字幕、分辨率或倍速时
        } else {
            if (isUp) setFocusOnPreVideo();
            else setFocusNull();
        }
    }

    /**
     * Resets every focusable button to its plain look and refreshes the start icon through
     * updateStartImage; it leaves tvCurrentFocus as it is, so callers pair it with a setFocus call
     * or set the field themselves.
     */
    private void clearFocusUI() {
        ivAudioTrack.setImageResource(R.drawable.icon_video_audio_track);
        ivSubtitleTrack.setImageResource(R.drawable.icon_video_subtitle_track);
        tvSpeed.setTextColor(getResources().getColor(R.color.white));
        tvResolution.setTextColor(getResources().getColor(R.color.white));
        ivPre.setImageResource(R.drawable.icon_video_prev);
        ivNext.setImageResource(R.drawable.icon_video_next);

        updateStartImage();
    }

    /**
     * Each setFocusOn method records the new focus and draws only its own highlight; any older
     * highlight must already have been removed by clearFocusUI.
     */
    private void setFocusOnSpeed() {
        tvCurrentFocus = TvFocus.FOCUS_SPEED;
        tvSpeed.setTextColor(getResources().getColor(R.color.nas_main));
    }

    private void setFocusOnAudio() {
        tvCurrentFocus = TvFocus.FOCUS_AUDIO;
        ivAudioTrack.setImageResource(R.drawable.icon_video_audio_track_selected);
    }

    private void setFocusOnSubtitle() {
        tvCurrentFocus = TvFocus.FOCUS_SUBTITLE;
        ivSubtitleTrack.setImageResource(R.drawable.icon_video_subtitle_track_selected);
    }

    private void setFocusOnResolution() {
        tvCurrentFocus = TvFocus.FOCUS_RESOLUTION;
        tvResolution.setTextColor(getResources().getColor(R.color.nas_main));
    }

    private void setFocusOnPreVideo() {
        tvCurrentFocus = TvFocus.FOCUS_PRE;
        ivPre.setImageResource(R.drawable.icon_video_pre_selected);
    }

    private void setFocusOnNextVideo() {
        tvCurrentFocus = TvFocus.FOCUS_NEXT;
        ivNext.setImageResource(R.drawable.icon_video_next_selected);
    }

    /**
     * Only records no focus; the caller has already removed the highlights with clearFocusUI.
     */
    private void setFocusNull() {
        tvCurrentFocus = TvFocus.FOCUS_NULL;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.log("keyCode:" + keyCode);
        // 返回类按键
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_BACK) {
            dealKeyEventBack();
            // 其他按键
        } else {
            if (mBottomContainer.getVisibility() != View.INVISIBLE && mBottomContainer.getVisibility() != View.GONE) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_BUTTON_SELECT:
                    case KeyEvent.KEYCODE_BUTTON_A:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        dealKeyEventOk();
                        break;
                    case KeyEvent.KEYCODE_HOME:
                        ViewUtils.getActivity(mBottomContainer).finish();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Left and right with no focus are handled in onKeyDown instead, so a held
                        // key seeks on each repeat; here they only move focus between buttons.
                        if (tvCurrentFocus != TvFocus.FOCUS_NULL) {
                            dealKeyEventLeftRight(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        dealKeyEventUpDown(true);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        dealKeyEventUpDown(false);
                        break;
                    default:
                        // Unhandled keys return false here, before the timer reset below, so the
                        // system can process them.
                        return false;
                }
            } else {
                setViewShowState(mBottomContainer, View.VISIBLE);
                resolveUIState(mCurrentState);
            }
        }

        // Each key that gets this far restarts the auto-hide countdown, so the bars stay visible
        // while the remote is in use.
        cancelDismissControlViewTimer();
        startDismissControlViewTimer();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only seeking happens on key down. Left and right are consumed in every focus state, so
        // focus moves happen on the up event alone; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (tvCurrentFocus == TvFocus.FOCUS_NULL) {
                    dealKeyEventLeftRight(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Long-press speed-up state: isSpeedingUp marks an active boost, speedBeforeSpeedUp holds the
     * rate to restore, touchDownTimestamp is when the finger went down, and speedUpTriggerGap is
     * the hold time in milliseconds after which a move boosts the rate.
     */
    boolean isSpeedingUp = false;
    float speedBeforeSpeedUp = 1.0f;
    long touchDownTimestamp = 0L;
    int speedUpTriggerGap = 400;

    @Override
    protected void touchSurfaceDown(float x, float y) {
        // Cleared on every touch so a new press never inherits the previous speed-up. A press that
        // ended without a release gives its speed back here.
        if (isSpeedingUp) {
            setSpeed(speedBeforeSpeedUp);
        }
        isSpeedingUp = false;
        touchDownTimestamp = System.currentTimeMillis();
        super.touchSurfaceDown(x, y);
    }

    /**
     * A drag that the base class has already turned into seeking, volume or brightness goes to it;
     * any other move after the trigger gap switches to longPressPlayRate until the finger lifts.
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // 移动时处理
        if (mChangePosition || mChangeVolume || mBrightness) {
            LogUtils.log("处理其他移动事件 比如改变 播放位置 音量 亮度");
            super.touchSurfaceMove(deltaX, deltaY, y);
        } else {
            // Example: a move 500 ms after touch down passes the 400 ms gap, so a 1.0x video plays
            // at the long-press rate. The original rate is saved only on the first boosted move,
            // so later moves do not overwrite it with the boosted rate.
            if (System.currentTimeMillis() - touchDownTimestamp > speedUpTriggerGap) {
                if (!isSpeedingUp) {
                    speedBeforeSpeedUp = getSpeed();
                }
                isSpeedingUp = true;
                setSpeed((float) longPressPlayRate);
                LogUtils.log("正在长按加速播放：" + longPressPlayRate);
            }
        }
    }

    @Override
    protected void touchSurfaceUp() {
        // Releasing restores the speed that was in use before the press.
        if (isSpeedingUp) {
            isSpeedingUp = false;
            setSpeed(speedBeforeSpeedUp);
        }
        super.touchSurfaceUp();
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // 初始化显示
        volumeChangeObserver.setVolumeChangeListener(volume -> {
            int res;
            if (volume == 0) {
                res = R.drawable.icon_video_volume_mute;
            } else {
                res = R.drawable.icon_video_volume;
            }
            model.getVolumeBtnImgRes().set(res);
        });
        // Sets the volume icon once from the current level, using the same rule the listener above
        // applies to later changes: 0 shows the mute icon, any other level the normal one.
        int volume = volumeChangeObserver.getCurrentMusicVolume();
        if (volume == 0) {
            model.getVolumeBtnImgRes().set(R.drawable.icon_video_volume_mute);
        } else {
            model.getVolumeBtnImgRes().set(R.drawable.icon_video_volume);
        }
        // 等待 view 初始化完毕再重新绑定手势检测
        post(new Runnable() {
            @Override
            public void run() {
                // Replaces the gesture detector after the view has been posted. Double taps still
                // go to touchDoubleUp, while a confirmed single tap toggles the control bars only
                // when no seek, volume or brightness drag is active and the player is not in the
                // error state.
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        LogUtils.log("onSingleTapConfirmed onSingleTapConfirmed onSingleTapConfirmed");
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            // 出错状态下不切换控制栏
                            if (mCurrentState != CURRENT_STATE_ERROR) {
                                onClickUiToggle(e);
                            }
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });

        // With no listener and clickable turned off, the bottom bar does not handle taps itself;
        // they are left to its children and parents.
        if (mBottomContainer != null) {
            mBottomContainer.setOnClickListener(null);
            mBottomContainer.setClickable(false);
        }

        // Posted, so the dismiss delay is applied after init has returned.
        post(() -> {
            setDismissControlTime(DISMISS_CONTROL_TIME);
        });
    }

    @Override
    protected void initInflate(Context context) {
        LogUtils.log("initInflate initInflate initInflate");
        // The landscape layout is used only for fullscreen off the TV client; on TV the portrait
        // layout is kept even in fullscreen.
        if (mIfCurrentIsFullscreen && !NasConst.isTvClient) {
            LogUtils.log("加载横屏布局");
            binding = ViewCustomPlayerLandBinding.inflate(LayoutInflater.from(context), (ViewGroup) getRootView(), true);
        } else {
            binding = ViewCustomPlayerBinding.inflate(LayoutInflater.from(context), (ViewGroup) getRootView(), true);
        }
        // The model and handler are created once and kept across re-inflation, so bound values
        // carry over. The binding variables are set again on every inflate because each inflate
        // makes a new binding.
        if (model == null) {
            model = new CustomPlayerModel();
        }
        if (handler == null) {
            handler = new CustomPlayerHandler(this, model);
        }
        // 此处 view model 和 view handler 要连接起来，否则xml无法识别名字
        binding.setVariable(BR.model, model);
        binding.setVariable(BR.handler, handler);
        // Kept so onVideoChanged can clear old cues when the video switches.
        subtitleView = binding.getRoot().findViewById(R.id.subtitle_view);

        // TV端隐藏全屏、下载、音量按钮
        if (!NasConst.isTvClient) return;
        binding.getRoot().findViewById(R.id.fullscreen).setVisibility(GONE);
        binding.getRoot().findViewById(R.id.imgDown).setVisibility(GONE);
        binding.getRoot().findViewById(R.id.imgVolume).setVisibility(GONE);
    }

    @Override
    protected void onVideoChanged(int videoCnt, int playIndex, boolean isPre, boolean isNext) {
        // Runs when the playlist index changes. It dims the missing previous or next button to
        // 0.5, shows the new video's resolution label and the current speed label, and clears
        // leftover cues before any new subtitle loads.
        super.onVideoChanged(videoCnt, playIndex, isPre, isNext);
        hasPre = isPre;
        hasNext = isNext;

        BaseVideoInfo videoInfo = mUriList.get(playIndex);
        // 调整上下个按钮样式
        model.getNextContrast().set(isNext ? 1f : 0.5f);
        model.getPrevContrast().set(isPre ? 1f : 0.5f);

        // 调整分辨率按钮样式
        model.getResolutionBtnTxt().set(videoInfo.getResolution().getLabel());

        // 调整快慢按钮样式
        model.changeSpeedBtnTxt(getSpeed());

        // 切换视频后，先清空字幕
        subtitleView.setCues(new ArrayList<>());
        // Stream details are fetched only when missing and a listener is set. The answer arrives
        // asynchronously with stream infos (t) and same-name remote subtitles (u). For
        // original-quality video only a non-empty subtitle list triggers refreshVideo; for
        // transcoded video either list does, after stopping the old transcode.
        if (!videoInfo.streamInfoLoaded() && onRequestMovieDetailsListener != null) {
            onRequestMovieDetailsListener.onRequest(videoInfo, (t, u) -> {
                if (t == null) {
                    LogUtils.log("没有流信息");
                    return;
                }
                for (int i = 0; i < t.size(); i++) {
                    LogUtils.log(t.get(i).toString());
                }
                // 记录当前视频token, 以便停止转码
                String beforeUpdateToken = videoInfo.getToken();
                videoInfo.setStreamInfoList(t);
                videoInfo.setSameNameRemoteSubtitleFileList(u);

                // 初始化字幕样式
                setSubtitleFontSize();

                // 判断是否有字幕或流信息, 没有则不更新
                if (videoInfo.rawVideo()) {
                    if (ListUtils.notEmpty(u)) {
                        refreshVideo();
                    }
                } else {
                    if (ListUtils.notEmpty(u) || ListUtils.notEmpty(t)) {
                        // 停止旧的转码后重新加载
                        PlayerApiUtils.stopTransCode(getContext(), beforeUpdateToken, videoInfo.getPlayId());
                        refreshVideo();
                    }
                }
            });
        }
        setSeekEnable(true);
    }

    /**
     * Calls stop on the manager's player; does nothing before a player exists.
     */
    public void stopVideo() {
        if (getGSYVideoManager().getPlayer() == null) return;
        getGSYVideoManager().getPlayer().stop();
    }

    @Override
    public void onClick(View view) {
        // Back in the inline view closes the hosting activity; in fullscreen the click falls
        // through to the base class.
        if (view.getId() == R.id.back && !isIfCurrentIsFullscreen()) {
            ViewUtils.getActivity(view).finish();
            return;
        }
        super.onClick(view);
    }

    /**
     * Guava EventBus subscriber: a posted Rect for the player view sets the subtitle view height
     * to that rectangle's height through the model.
     */
    @Subscribe
    public void onVideoViewPositionChanged(Rect videoPlayerViewPosition) {
        model.getSubtitleViewHeight().set(videoPlayerViewPosition.height());
    }

    public void refreshVideo() {
        // Rebuilds playback of the current playlist entry so changed resolution, audio or subtitle
        // settings take effect, then resumes where it left off. The resume point is taken in turn
        // from the manager's live position, then this view's saved mCurrentPosition, then, only
        // while still preparing, the position stored on the video info.
        long mCurrentPosition = getGSYVideoManager().getCurrentPosition();
        LogUtils.log("currentPosition 1:" + mCurrentPosition);
        if (mCurrentPosition == 0) {
            mCurrentPosition = this.mCurrentPosition;
        }

        BaseVideoInfo videoInfo = getCurrentVideo();
        if (mCurrentPosition == 0) {
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                mCurrentPosition = videoInfo.getCurrentPosition();
            } else {
                LogUtils.log("mCurrentState - " + mCurrentState);
            }
        } else {
            // A known position is also saved on the video info, so a refresh that comes while the
            // next stream is still preparing can fall back to it.
            videoInfo.setCurrentPosition(mCurrentPosition);
        }
        // Re-runs setUp with the same playlist, cache flag, index, cache path and headers, then
        // sets the seek-on-start position before startPlayLogic so the new stream opens at that
        // point.
        setUp(mUriList, mCache, mPlayingIndex, mCachePath, getMapHeadData(), true);
        LogUtils.log("currentPosition 2:" + mCurrentPosition);
        setSeekOnStart(mCurrentPosition);
        startPlayLogic();
    }

    /**
     * 打开或关闭字幕
     *
     * @param enable 是否开启字幕
     */
    protected void changeSubtitleState(boolean enable) {
        // Enables or disables every text track through ExoPlayer's track-selection parameters;
        // buildUpon keeps all other parameters, including overrides. Returns without effect while
        // no Exo player or selector exists yet.
        if (getGSYVideoManager() == null || getGSYVideoManager().getPlayer() == null) return;
        GSYExoSubTitlePlayer mediaPlayer = (GSYExoSubTitlePlayer) getGSYVideoManager().getPlayer().getMediaPlayer();
        if (mediaPlayer == null) return;
        MappingTrackSelector trackSelector = mediaPlayer.getTrackSelector();
        if (trackSelector == null) return;
        trackSelector.setParameters(
                trackSelector.getParameters().buildUpon()
                        //参数true表示禁用，false表示启用
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enable)
                        .build()
        );
    }

    /**
     * 自动选择字幕（默认选择第一个字幕）
     */
    protected void chooseSubtitle() {
        BaseVideoInfo player = getCurrentVideo();
        if (player == null) return;
        if (getGSYVideoManager() == null) return;
        if (getGSYVideoManager().getPlayer() == null) return;
        GSYExoSubTitlePlayer mediaPlayer = (GSYExoSubTitlePlayer) getGSYVideoManager().getPlayer().getMediaPlayer();
        if (mediaPlayer == null) return;
        MappingTrackSelector trackSelector = mediaPlayer.getTrackSelector();
        if (trackSelector == null) return;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        List<TrackGroup> subtitleTrackGroupList;
        if (mappedTrackInfo != null) {
            // Gathers the track groups of every text renderer and skips groups whose first format
            // has neither a language nor a label; the first remaining group is the default choice.
            subtitleTrackGroupList = IntStream.range(0, mappedTrackInfo.getRendererCount()).boxed()
                    .filter(i -> mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT)
                    .map(mappedTrackInfo::getTrackGroups)
                    .flatMap(trackGroupArray -> {
                        List<TrackGroup> trackGroupList = new ArrayList<>();
                        for (int i = 0; i < trackGroupArray.length; i++) {
                            TrackGroup trackGroup = trackGroupArray.get(i);
                            if (TextUtils.isEmpty(trackGroup.getFormat(0).language)
                                    && TextUtils.isEmpty(trackGroup.getFormat(0).label)) {
                                continue;
                            }
                            trackGroupList.add(trackGroup);
                        }
                        return trackGroupList.stream();
                    })
                    .collect(Collectors.toList());
        } else {
            subtitleTrackGroupList = new ArrayList<>();
        }
        if (ListUtils.notEmpty(subtitleTrackGroupList)) {
            TrackGroup selectSubtitleTrackGroup = subtitleTrackGroupList.get(0);
            // Original-quality video keeps a plain index into this filtered list: -1 means
            // subtitles were turned off, and an index past the end falls back to group 0. For
            // example, index 3 with two groups selects the first group.
            if (player.rawVideo()) {
                int index = player.getSubtitleIndex();
                if (index == -1) {
                    // 字幕已关闭
                    changeSubtitleState(false);
                    return;
                } else {
                    selectSubtitleTrackGroup = subtitleTrackGroupList.get(subtitleTrackGroupList.size() <= index ? 0 : index);
                }
            } else {
                // Transcoded video chooses by subtitle id instead. A hidden subtitle, or one that
                // must be burned into the picture, turns the text track off, since burned text is
                // part of the video frames.
                if (player.isSubtitleHidden()) {
                    changeSubtitleState(false);
                    return;
                } else {
                    Optional<Subtitle> subtitleOptional = player.getShowingSubtitle();
                    if (subtitleOptional.isPresent()) {
                        if (subtitleOptional.get().isShouldBurn()) {
                            changeSubtitleState(false);
                            return;
                        } else {
                            // The loop does not break, so if several groups share the showing
                            // subtitle's id the last one wins; with no match the first group stays
                            // selected.
                            for (TrackGroup trackGroup : subtitleTrackGroupList) {
                                if (TextUtils.equals(trackGroup.getFormat(0).id, subtitleOptional.get().getId())) {
                                    selectSubtitleTrackGroup = trackGroup;
                                }
                            }
                        }
                    } else {
                        // With nothing chosen yet, the first group's id is looked up and stored as
                        // the choice; if that subtitle must be burned in, the stream is rebuilt
                        // with refreshVideo and the text track is turned off.
                        subtitleOptional = player.getSubtitleById(selectSubtitleTrackGroup.getFormat(0).id);
                        if (subtitleOptional.isPresent()) {
                            player.setSubtitleId(subtitleOptional.get().getId());
                            if (subtitleOptional.get().isShouldBurn()) {
                                // 外挂转内挂字幕
                                refreshVideo();
                                changeSubtitleState(false);
                                return;
                            }
                        }
                    }
                }
            }

            // Otherwise the text track type is enabled again and forced to track 0 of the chosen
            // group.
            trackSelector.setParameters(
                    trackSelector.getParameters()
                            .buildUpon()
                            //是否禁用字幕
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .setOverrideForType(
                                    //字幕的分组信息TrackGroup，字幕对应的mTracks
                                    new TrackSelectionOverride(selectSubtitleTrackGroup, 0)
                            ).build()
            );
        }
    }

    /**
     * 原画播放出错时切换为转码播放
     */
    private void rawToTransCode(boolean onError) {
        // Switches an original-quality video to a transcoded stream and returns for any other
        // video. In list order, the first entry matching one of the three value and bitrate pairs
        // below is used; with no match, the list's second entry is used.
        BaseVideoInfo videoInfo = getCurrentVideo();
        if (videoInfo == null || !videoInfo.rawVideo()) return;

        List<Resolution> resolutionList = getResolutionList();
        Resolution resolution = resolutionList.get(1);
        for (int i = 0; i < resolutionList.size(); i++) {
            Resolution candidate = resolutionList.get(i);


            // Example: a 1920x1080 source has no 4096 entries in its filtered list, so the first
            // match is the "1080p 3mbps" entry, and refreshVideo reloads at that setting.
            if (candidate.getValue() == 4096 && candidate.getDefaultBitrate() == 1024 * 5
                    || candidate.getValue() == 1920 && candidate.getDefaultBitrate() == 3 * 1024
                    || candidate.getValue() == 1280 && candidate.getDefaultBitrate() == 2 * 1024) {
                resolution = candidate;
                break;
            }

        }
        getCurrentVideo().setResolution(resolution);
        refreshVideo();
    }

    @Override
    public void onError(int what, int extra) {
        // Each playback error also tries the original-to-transcoded fallback; rawToTransCode
        // returns at once for a video that is already transcoded.
        super.onError(what, extra);
        LogUtils.log("出错了:" + what + ":" + extra);
        rawToTransCode(true);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();

        // The text track is enabled before chooseSubtitle, so that method starts from an enabled
        // state and disables it only where the chosen subtitle calls for it.
        changeSubtitleState(true);
        chooseSubtitle();

        BaseVideoInfo videoInfo = getCurrentVideo();

        // 播放后，询问是否从上次观看的位置继续播放
        int videoId;
        // The resume check runs at most once per video id and never while a history request is
        // pending; see shouldRequestHistory.
        if ((videoId = shouldRequestHistory()) != -1) {

            long duration = getGSYVideoManager().getDuration();
            // One-element arrays let the anonymous callback below write these values, since locals
            // captured by an inner class must be effectively final.
            final int[] mediaOpenDuration = {0};
            final int[] mediaEndDuration = {0};
            if (videoInfo instanceof VideoFromMediaManager) {
                VideoFromMediaManager videoFromMediaManager = (VideoFromMediaManager) videoInfo;
                // 处理跳过片头
                if (videoFromMediaManager.getOpenDuration() > 0) {
                    mediaOpenDuration[0] = videoFromMediaManager.getOpenDuration();
                }
                boolean skipOpenEnd = videoFromMediaManager.getSkipOpenEnd() == 1;
                // Opening and ending durations are in seconds, hence the factor of 1000 for
                // seekTo. The skip happens at once, before the history answer arrives.
                if (skipOpenEnd && mediaOpenDuration[0] > 0) {
                    seekTo(mediaOpenDuration[0] * 1000);
                    ToastUtils.show(getContext(), ResUtils.getString(R.string.skipping_open));
                }
                // A media-manager video also supplies the long-press rate that touchSurfaceMove
                // switches to.
                longPressPlayRate = videoFromMediaManager.getMoviePlaylongPressRate();
                LogUtils.log("长按加速倍率:" + longPressPlayRate);
            }

            requestingVideoHistory = true;
            APIClient.getClient(getContext()).create(APIInterface.class).getHistory(videoInfo.getToken(), videoId)
                    .enqueue(new Callback<NasGetVideoHistoryResp>() {
                        @Override
                        public void onResponse(Call<NasGetVideoHistoryResp> call, Response<NasGetVideoHistoryResp> response) {
                            // The id is recorded as soon as any response arrives, even an empty or
                            // non-zero-code one, so the prompt is not retried for this video; a
                            // transport failure only clears the pending flag, so a later prepare
                            // can try again.
                            requestingVideoHistory = false;
                            lastAskContinuePlayVideoId = videoId;
                            if (response.body() == null) return;
                            if (response.body().code != 0) return;
                            NasGetVideoHistoryResp.VideoHistoryData data = response.body().getData();
                            if (data == null) return;
                            String historyTime = TimeUtils.format2Duration(data.getTimeMilli());
                            long timeSeconds = data.getTime();
                            boolean shouldAskContinuePlay = true;
                            if (videoInfo instanceof VideoFromMediaManager) {
                                if (((VideoFromMediaManager) videoInfo).getOpenDuration() > 0) {
                                    mediaOpenDuration[0] = ((VideoFromMediaManager) videoInfo).getOpenDuration();
                                }
                                if (((VideoFromMediaManager) videoInfo).getEndDuration() > 0) {
                                    mediaEndDuration[0] = ((VideoFromMediaManager) videoInfo).getEndDuration();
                                }
                                // No prompt when the saved point lies less than 30 s after the
                                // opening or more than 30 s into the ending. Example: a 3600000 ms
                                // video with a 90 s opening and a 120 s ending prompts only for
                                // saved times from 120 to 3450 s.
                                if (timeSeconds < mediaOpenDuration[0] + 30 || timeSeconds > duration / 1000 - mediaEndDuration[0] - 30) {
                                    shouldAskContinuePlay = false;
                                }
                            }
                            if (shouldAskContinuePlay) {
                                String text = ResUtils.getString(R.string.play_video_from_history_position, historyTime);
                                // Confirming seeks to the saved millisecond position and cancels
                                // the auto-dismiss; declining cancels it and closes the dialog. If
                                // nobody answers, dismissRunnable closes it after 5000 ms.
                                continueAlertDialog = DialogUtils.showConfirmDialog(getContext(), text, view -> {
                                    seekTo(data.getTimeMilli());
                                    if (continueAlertHandler != null) continueAlertHandler.removeCallbacks(dismissRunnable);
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (continueAlertHandler != null) continueAlertHandler.removeCallbacks(dismissRunnable);
                                        continueAlertDialog.dismiss();
                                    }
                                });
                                continueAlertHandler.postDelayed(dismissRunnable, 5000);
                            }
                        }

                        @Override
                        public void onFailure(Call<NasGetVideoHistoryResp> call, Throwable t) {
                            requestingVideoHistory = false;
                        }
                    });
        }

        // If the player is not already playing after prepare, it is started here, with
        // mCurrentState and the start icon updated to match.
        if (!getGSYVideoManager().getPlayer().isPlaying()) {
            getGSYVideoManager().getPlayer().start();
            mCurrentState = CURRENT_STATE_PLAYING;
            updateStartImage();
        }
    }


    /**
     * 是否询问用户继续播放
     * @return -1: 不询问, 反之, 返回videoId
     */
    private int shouldRequestHistory() {
        // Returns the video id only for a media-manager video that records history, whose id has
        // not been answered yet, and for which no request is in flight; otherwise it returns -1.
        BaseVideoInfo videoInfo = getCurrentVideo();
        if (videoInfo == null) return -1;
        if (!videoInfo.recordHistory()) return -1;
        if (!(videoInfo instanceof VideoFromMediaManager)) return -1;
        int videoId = ((VideoFromMediaManager) videoInfo).getId();
        if (videoId == lastAskContinuePlayVideoId) return -1;
        if (requestingVideoHistory) return -1;
        return videoId;
    }

    /**
     * A Handler built with no looper argument uses the constructing thread's looper; it schedules
     * dismissRunnable for the resume dialog held in continueAlertDialog.
     */
    Handler continueAlertHandler = new Handler();
    NasAlertDialog continueAlertDialog = null;

    /**
     * 获得视频的可选分辨率列表
     */
    public List<Resolution> getResolutionList() {
        // With no known video size the full list is offered. Otherwise entries above the larger
        // source dimension are dropped unless marked always-show. Example: a 1280x720 source gives
        // 1280, so among the explicit entries the three 1280 ones and the always-shown 720 one
        // stay, and every 4096 and 1920 entry goes.
        BaseVideoInfo videoInfo = getCurrentVideo();
        if (videoInfo.getSize().isEmpty()) {
            return RESOLUTION_LIST;
        }
        int realResolution = Math.max(videoInfo.getSize().width(), videoInfo.getSize().height());
        return RESOLUTION_LIST.stream().filter(resolution -> {
            if (resolution.isAlwaysShow()) {
                return true;
            }
            return resolution.getValue() <= realResolution;
        }).collect(Collectors.toList());
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // The target shares the source's model, so bound labels and icons carry over, but it gets
        // its own handler, because handler actions work on the player they hold. The history flags
        // are copied so the resume prompt is not shown again after the switch.
        super.cloneParams(from, to);
        CustomPlayer sf = (CustomPlayer) from;
        CustomPlayer st = (CustomPlayer) to;
        if (sf.model != null) {
            st.model = sf.model;
            st.handler = new CustomPlayerHandler(st, st.model);
            st.binding.setVariable(BR.model, st.model);
            st.binding.setVariable(BR.handler, st.handler);
        }
        st.lastAskContinuePlayVideoId = sf.lastAskContinuePlayVideoId;
        st.requestingVideoHistory = sf.requestingVideoHistory;
    }

    @Override
    protected void updateStartImage() {
        // Shows pause while playing and play in every other state, through the model rather than
        // the view.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            model.getStartBtnImgRes().set(R.drawable.icon_video_pause);
        } else {
            model.getStartBtnImgRes().set(R.drawable.icon_video_play);
        }
    }

    @Override
    protected void changeUiToNormal() {
        // After the base update, the normal and error states keep the bottom bar and start button
        // visible; the error state shows the top bar too.
        super.changeUiToNormal();
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
    }

    /**
     * Passes the current video's token and play id to PlayerApiUtils.stopTransCode; does nothing
     * without a current video.
     */
    public void stopTranscode() {
        BaseVideoInfo videoInfo = getCurrentVideo();
        if (videoInfo == null) return;
        PlayerApiUtils.stopTransCode(getContext(), videoInfo.getToken(), videoInfo.getPlayId());
    }

    /**
     * Closes the resume dialog only if it is still showing, so a late run after the user has
     * answered does nothing.
     */
    final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (continueAlertDialog != null && continueAlertDialog.isShowing()) {
                continueAlertDialog.dismiss();
            }
        }
    };

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.icon_change_screen_direction;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.icon_change_screen_direction_reverse;
    }

    /**
     * Supplies stream details for a video whose stream info is not loaded yet; the callback takes
     * stream infos first and same-name remote subtitles second, and onVideoChanged treats a null
     * first argument as no stream info.
     */
    public interface OnRequestMovieDetailsListener {
        void onRequest(BaseVideoInfo videoInfo, BiCallback<List<VideoStreamInfo>, List<NasSameNameSubTitlesResp.RemoteSubtitleFile>> callback);
    }

    /**
     * Lets the host pick a local subtitle file; showSubtitleList stores the returned Uri on the
     * video and rebuilds the stream.
     */
    public interface OnRequestLocalSubtitleListener {
        void onRequest(SingleCallback<Uri> callback);
    }

    /**
     * Click and list handlers bound into the layout; getContainer returns the player this handler
     * was built with, so each action reads that player's current video at call time.
     */
    public static final class CustomPlayerHandler extends ViewEventHandler<CustomPlayer, CustomPlayerModel> {

        public CustomPlayerHandler(@NonNull CustomPlayer customPlayer, @NonNull CustomPlayerModel model) {
            super(customPlayer, model);
        }

        /**
         * 上一个视频(播放视频列表时)
         */
        public void prevVideo() {
            // Before switching, stops the current transcode and records history at the current
            // position in whole seconds: 95400 ms is saved as 95.
            BaseVideoInfo currentVideo = getContainer().getCurrentVideo();
            if (currentVideo != null) {
                PlayerApiUtils.stopTransCode(getActivity(), currentVideo.getToken(), currentVideo.getPlayId());
                PlayerApiUtils.addHistory(getActivity(), currentVideo, getContainer().getCurrentPositionWhenPlaying() / 1000L);
            }
            getContainer().playPrev();
        }

        /**
         * 下一个视频
         */
        public void nextVideo() {
            // Same steps as prevVideo, then moves forward in the playlist.
            BaseVideoInfo currentVideo = getContainer().getCurrentVideo();
            if (currentVideo != null) {
                PlayerApiUtils.stopTransCode(getActivity(), currentVideo.getToken(), currentVideo.getPlayId());
                PlayerApiUtils.addHistory(getActivity(), currentVideo, getContainer().getCurrentPositionWhenPlaying() / 1000L);
            }
            getContainer().playNext();
        }

        /**
         * 下载当前视频
         */
        public void download() {
            // 请求写入权限
            ActivityCompat.requestPermissions(getActivity(), NasConst.getWritePermission(), 100);
            // The permission request and the confirm dialog are issued together; confirming
            // downloads the original URL of whichever video is current at click time.
            DialogUtils.showConfirmDialog(getContainer().getContext(), R.string.confirm_download_video, view -> {
                Uri uri = Uri.parse(getContainer().getCurrentVideo().rawVideoUrl());
                NasDownloadUtils.downloadFile((Application) getContainer().getContext().getApplicationContext(), uri, true);
            }, null);
        }

        /**
         * 展示语言列表
         */
        public void showAudioTrackList() {
            BaseVideoInfo videoInfo = getContainer().getCurrentVideo();
            // For original-quality video the choice is made among the Exo audio track groups
            // themselves, with no reload.
            if (videoInfo.rawVideo()) {
                CustomPlayer customPlayer = getContainer();
                if (customPlayer == null || customPlayer.getGSYVideoManager() == null || customPlayer.getGSYVideoManager().getPlayer() == null) {
                    return;
                }
                GSYExoSubTitlePlayer exoMediaPlayer = (GSYExoSubTitlePlayer) customPlayer.getGSYVideoManager().getPlayer().getMediaPlayer();
                MappingTrackSelector trackSelector = exoMediaPlayer.getTrackSelector();
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null) {
                    Toasts.get().showToast(R.string.video_info_not_loaded, "0x011");
                    return;
                }
                List<TrackGroup> audioTrackList = IntStream.range(0, mappedTrackInfo.getRendererCount()).boxed()
                        .filter(i -> mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO)
                        .map(mappedTrackInfo::getTrackGroups)
                        .flatMap(trackGroupArray -> {
                            List<TrackGroup> trackGroupList = new ArrayList<>();
                            for (int i = 0; i < trackGroupArray.length; i++) {
                                trackGroupList.add(trackGroupArray.get(i));
                            }
                            return trackGroupList.stream();
                        })
                        .collect(Collectors.toList());

                // Finds the id of the audio group the player has selected, then that group's row,
                // which is shown checked; -1 leaves no row checked.
                String selectedAudioGroupId = null;
                for (Tracks.Group trackGroup : exoMediaPlayer.getCurrentTracks().getGroups()) {
                    if (trackGroup.getType() != C.TRACK_TYPE_AUDIO) continue;
                    if (!trackGroup.isSelected()) continue;
                    selectedAudioGroupId = trackGroup.getMediaTrackGroup().id;
                    break;
                }
                int checkedIndex = -1;
                if (selectedAudioGroupId != null) {
                    for (int i = 0; i < audioTrackList.size(); i++) {
                        if (TextUtils.equals(audioTrackList.get(i).id, selectedAudioGroupId)) {
                            checkedIndex = i;
                        }
                    }
                }
                final int selectedIndex = checkedIndex;
                // Picking another row overrides the audio to track 0 of that group and asks for
                // the highest supported bitrate; picking the checked row changes nothing.
                OnItemSelectListener<TrackGroup> onItemSelectListener = new OnItemSelectListener<TrackGroup>() {
                    @Override
                    public boolean onSelect(int index, TrackGroup trackGroup, List<TrackGroup> trackGroupList) {
                        if (index == selectedIndex)
                            return false; // 点击的本来就是选中的, 无需处理
                        // 切换语音
                        trackSelector.setParameters(trackSelector.getParameters().buildUpon()
                                .setForceHighestSupportedBitrate(true)
                                .setOverrideForType(
                                        //音轨的分组信息TrackGroup
                                        new TrackSelectionOverride(trackGroup, 0)
                                ).build());
                        return false;
                    }
                };
                SimpleItemListMapper<TrackGroup> simpleItemListMapper = new SimpleItemListMapper<TrackGroup>() {
                    @Override
                    public String map(TrackGroup trackGroup) {
                        // Rows read label-language, or only the language when there is no label.
                        Format format = trackGroup.getFormat(0);
                        if (TextUtils.isEmpty(format.label)) {
                            return format.language;
                        } else {
                            return String.format("%s-%s", format.label, format.language);
                        }
                    }
                };
                if (ScreenUtils.isPortrait()) {
                    DialogUtils.showBottomList(getContainer().getContext(), simpleItemListMapper, audioTrackList, onItemSelectListener, checkedIndex);
                } else {
                    DialogUtils.showRightList(getContainer().getContext(), simpleItemListMapper, audioTrackList, onItemSelectListener, checkedIndex);
                }
            } else {
                // Transcoded video lists the server's audio streams instead; a choice is stored on
                // the video as its audio index and applied by stopping the transcode and
                // rebuilding the stream.
                if (!videoInfo.streamInfoLoaded()) {
                    Toasts.get().showToast(R.string.video_info_not_loaded, "0x003");
                    return;
                }

                CustomPlayer customPlayer = getContainer();

                int checkedIndex = customPlayer.getCurrentVideo().getAudioIndex();
                OnItemSelectListener<Audio> onItemSelectListener = new OnItemSelectListener<Audio>() {
                    @Override
                    public boolean onSelect(int index, Audio audio, List<Audio> audioList) {
                        if (index == checkedIndex) return false;
                        customPlayer.getCurrentVideo().setAudioIndex(audio.getIndex());
                        PlayerApiUtils.stopTransCode(getActivity(), videoInfo.getToken(), videoInfo.getPlayId());
                        customPlayer.refreshVideo();
                        return false;
                    }
                };
                SimpleItemListMapper<Audio> simpleItemListMapper = new SimpleItemListMapper<Audio>() {
                    @Override
                    public String map(Audio audio) {
                        if (TextUtils.isEmpty(audio.getTitle())) {
                            return audio.getLanguage();
                        } else {
                            return String.format("%s-%s", audio.getTitle(), audio.getLanguage());
                        }
                    }
                };
                if (ScreenUtils.isPortrait()) {
                    DialogUtils.showBottomList(getContainer().getContext(), simpleItemListMapper, videoInfo.getStreamAudioList(), onItemSelectListener, checkedIndex);
                } else {
                    DialogUtils.showRightList(getContainer().getContext(), simpleItemListMapper, videoInfo.getStreamAudioList(), onItemSelectListener, checkedIndex);
                }
            }
        }

        /**
         * 展示字幕列表
         */
        public void showSubtitleList() {
            // Transcoded video needs its stream details loaded before listing subtitles; both
            // kinds need the player's mapped track info.
            BaseVideoInfo videoInfo = getContainer().getCurrentVideo();
            if (!videoInfo.rawVideo()) {
                if (!videoInfo.streamInfoLoaded()) {
                    Toasts.get().showToast(R.string.video_info_not_loaded, "0x001");
                    return;
                }
            }
            GSYExoSubTitlePlayer exoMediaPlayer = (GSYExoSubTitlePlayer) getContainer().getGSYVideoManager().getPlayer().getMediaPlayer();
            MappingTrackSelector trackSelector = exoMediaPlayer.getTrackSelector();
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                Toasts.get().showToast(R.string.video_info_not_loaded, "0x002");
                return;
            }
            // Built with the same filter as chooseSubtitle, so an original-quality subtitle index
            // points to the same group in both places.
            List<TrackGroup> subtitleTrackGroupList = IntStream.range(0, mappedTrackInfo.getRendererCount()).boxed()
                    .filter(i -> mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT)
                    .map(mappedTrackInfo::getTrackGroups)
                    .flatMap(trackGroupArray -> {
                        List<TrackGroup> trackGroupList = new ArrayList<>();
                        for (int i = 0; i < trackGroupArray.length; i++) {
                            TrackGroup trackGroup = trackGroupArray.get(i);
                            if (TextUtils.isEmpty(trackGroup.getFormat(0).language)
                                    && TextUtils.isEmpty(trackGroup.getFormat(0).label)) {
                                continue;
                            }
                            trackGroupList.add(trackGroup);
                        }
                        return trackGroupList.stream();
                    })
                    .collect(Collectors.toList());

            // 关闭字幕
            subtitleTrackGroupList.add(0, new TrackGroup(GROUP_ID_FOR_TURN_OFF_SUBTITLE, new Format.Builder().build()));
            // The load-local row is appended last and only off TV; since it follows the real
            // tracks, its absence does not shift their indices.
            if (!NasConst.isTvClient) {
                // 点击加载本地字幕
                subtitleTrackGroupList.add(new TrackGroup(GROUP_ID_FOR_LOAD_LOCAL_SUBTITLE, new Format.Builder().build()));
            }

            int checkedIndex = -1;
            Optional<Subtitle> subtitleOptional = videoInfo.getShowingSubtitle();
            if (videoInfo.rawVideo()) {
                // Original-quality rows are offset by one for the off row at position 0, so a
                // stored index of -1 checks the off row and index 2 checks row 3.
                checkedIndex = videoInfo.getSubtitleIndex() + 1;
            } else {
                if (!videoInfo.isSubtitleHidden()) {
                    if (subtitleOptional.isPresent()) {
                        String subtitleId = subtitleOptional.get().getId();
                        for (int i = 0; i < subtitleTrackGroupList.size(); i++) {
                            if (TextUtils.equals(subtitleTrackGroupList.get(i).getFormat(0).id, subtitleId)) {
                                checkedIndex = i;
                                break;
                            }
                        }
                    }
                } else {
                    // 字幕已隐藏时选中关闭字幕项
                    checkedIndex = 0;
                }
            }
            final int selectedIndex = checkedIndex;
            OnItemSelectListener<TrackGroup> onItemSelectListener = new OnItemSelectListener<TrackGroup>() {
                @Override
                public boolean onSelect(int index, TrackGroup trackGroup, List<TrackGroup> trackGroupList) {
                    // The burn state of the subtitle showing before this choice is read before the
                    // new choice is written, for comparison with newShouldBurn below.
                    boolean oldShouldBurn = false;
                    if (!videoInfo.rawVideo()) {
                        oldShouldBurn = videoInfo.getShowingSubtitle().orElseGet(() -> Subtitle.builder().build())
                                .isShouldBurn();
                    }
                    if (videoInfo.rawVideo() != getContainer().getCurrentVideo().rawVideo()) {
                        // 可能已经换了视频，跳过处理
                        return false;
                    }
                    // Turning off stores -1 for original-quality video or hides the server
                    // subtitle; if the hidden subtitle was burned in, the transcode is stopped and
                    // the stream rebuilt. The text track is disabled in both cases.
                    if (TextUtils.equals(trackGroup.id, GROUP_ID_FOR_TURN_OFF_SUBTITLE)) {
                        // 关闭字幕
                        if (videoInfo.rawVideo()) {
                            // 原画内置字幕
                            videoInfo.setSubtitleIndex(-1);
                        } else {
                            // 云端字幕
                            videoInfo.hideSubtitle();
                            if (oldShouldBurn) {
                                PlayerApiUtils.stopTransCode(getContainer().getContext(), videoInfo.getToken(), videoInfo.getPlayId());
                                getContainer().refreshVideo();
                            }
                        }
                        getContainer().changeSubtitleState(false);
                        return false;
                    }
                    // Loading a local file is left to the host listener, and nothing happens if
                    // none is set. The Uri is stored on the video captured when the list opened,
                    // then the stream is rebuilt.
                    if (TextUtils.equals(trackGroup.id, GROUP_ID_FOR_LOAD_LOCAL_SUBTITLE)) {
                        // 加载本地字幕
                        if (getContainer().onRequestLocalSubtitleListener != null) {
                            getContainer().onRequestLocalSubtitleListener.onRequest(uri -> {
                                videoInfo.setLocalSubtitle(uri);
                                getContainer().refreshVideo();
                            });
                        }
                        return false;
                    }
                    if (index == selectedIndex) return false; // 点击的本来就是选中的, 无需处理
                    if (!videoInfo.rawVideo()) {
                        videoInfo.setSubtitleId(trackGroup.getFormat(0).id);
                    } else {
                        // 上方trackGroupList的时候又添加了一个关闭字幕的选项, 所以此处索引应减1
                        videoInfo.setSubtitleIndex(index - 1);
                    }
                    boolean newShouldBurn = false;
                    if (!videoInfo.rawVideo()) {
                        newShouldBurn = videoInfo.getShowingSubtitle().orElseGet(() -> Subtitle.builder().build())
                                .isShouldBurn();
                    }

                    // If either the old or the new subtitle is burned in, the running transcode no
                    // longer matches and is stopped first. A burned-in subtitle is drawn into the
                    // video itself, so the player's text track is turned off and the stream is
                    // reloaded.
                    if (oldShouldBurn || newShouldBurn) {
                        // 旧字幕需要刻录或者新字幕需要刻录, 都需要先停止旧的转码, 然后准备进行转码或直接播放
                        PlayerApiUtils.stopTransCode(getContainer().getContext(), videoInfo.getToken(), videoInfo.getPlayId());
                        getContainer().changeSubtitleState(false);
                        getContainer().refreshVideo();
                        return false;
                    } else {
                        // With no burning on either side, the switch happens in the player: the
                        // text type is enabled and overridden to the picked group, with no reload.
                        trackSelector.setParameters(
                                trackSelector.getParameters()
                                        .buildUpon()
                                        //是否禁用字幕
                                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                        .setOverrideForType(
                                                //字幕的分组信息TrackGroup，字幕对应的mTracks
                                                new TrackSelectionOverride(trackGroup, 0)
                                        ).build()
                        );
                    }
                    return false;
                }
            };
            SimpleItemListMapper<TrackGroup> simpleItemListMapper = new SimpleItemListMapper<TrackGroup>() {
                @Override
                public String map(TrackGroup trackGroup) {
                    // The two synthetic rows get fixed strings; real tracks show label-language,
                    // or whichever of the two is non-empty.
                    if (TextUtils.equals(trackGroup.id, GROUP_ID_FOR_TURN_OFF_SUBTITLE)) {
                        return ResUtils.getString(R.string.turn_off_subtitle);
                    }
                    if (TextUtils.equals(trackGroup.id, GROUP_ID_FOR_LOAD_LOCAL_SUBTITLE)) {
                        return ResUtils.getString(R.string.choose_local_subtitle);
                    }
                    Format format = trackGroup.getFormat(0);
                    if (TextUtils.isEmpty(format.language)) {
                        return format.label;
                    } else {
                        if (TextUtils.isEmpty(format.label)) {
                            return format.language;
                        } else {
                            return String.format("%s-%s", format.label, format.language);
                        }
                    }
                }
            };
            if (ScreenUtils.isPortrait()) {
                DialogUtils.showBottomList(getContainer().getContext(), simpleItemListMapper, subtitleTrackGroupList, onItemSelectListener, checkedIndex);
            } else {
                DialogUtils.showRightList(getContainer().getContext(), simpleItemListMapper, subtitleTrackGroupList, onItemSelectListener, checkedIndex);
            }
        }

        /**
         * Volume saved when muting and restored when unmuting; it stays 0 until the first mute.
         */
        int volumeBeforeMute = 0;

        /**
         * 静音
         */
        public void switchMute() {
            // Toggles the music stream volume. Unmuting from 0 with nothing saved uses a tenth of
            // the maximum, truncated: a maximum of 15 gives 1. Flags are 0, so no system volume UI
            // is shown.
            final CustomPlayer customPlayer = getContainer();
            AudioManager audioManager = customPlayer.mAudioManager;
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                if (volumeBeforeMute == 0) {
                    volumeBeforeMute = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.1);
                }
                customPlayer.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeMute, 0);
            } else {
                volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                customPlayer.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }

        /**
         * 展示分辨率列表
         */
        public void showResolutionList() {
            // A video with no resolution set checks row 0. Otherwise the row with the same label
            // is checked, or none (-1) if that label is not in the filtered list.
            final CustomPlayer customPlayer = getContainer();
            BaseVideoInfo videoInfo = customPlayer.getCurrentVideo();
            List<Resolution> resolutionList = getContainer().getResolutionList();


            Resolution videoResolution = videoInfo.getResolution();
            int checkedIndex = 0;
            if (videoResolution != null) {
                checkedIndex = -1;
                String resolutionLabel = videoInfo.getResolution().getLabel();
                for (int i = 0; i < resolutionList.size(); i++) {
                    if (TextUtils.equals(resolutionLabel, resolutionList.get(i).getLabel())) {
                        checkedIndex = i;
                        break;
                    }
                }
            }

            final int selectedIndex = checkedIndex;
            OnItemSelectListener<Resolution> onItemSelectListener = new OnItemSelectListener<Resolution>() {
                @Override
                public boolean onSelect(int index, Resolution resolution, List<Resolution> resolutionList) {
                    // Choosing another row stores it on the current video, stops the transcode
                    // under the token captured when the list opened, and rebuilds the stream at
                    // the saved position.
                    if (index == selectedIndex) return false;
                    int resolutionValue = resolution.getValue();
                    customPlayer.getCurrentVideo().setResolution(resolution);
                    PlayerApiUtils.stopTransCode(getActivity(), videoInfo.getToken(), videoInfo.getPlayId());
                    customPlayer.refreshVideo();
                    return false;
                }
            };
            if (ScreenUtils.isPortrait()) {
                DialogUtils.showBottomList(getContainer().getContext(), Resolution::getLabel, resolutionList, onItemSelectListener, checkedIndex);
            } else {
                DialogUtils.showRightList(getContainer().getContext(), Resolution::getLabel, resolutionList, onItemSelectListener, checkedIndex);
            }
        }

        /**
         * 播放速度列表
         */
        public void showSpeedList() {
            CustomPlayer customPlayer = getContainer();
            // The current rate is compared as a whole percentage, so 1.25 becomes 125 and checks
            // the 1.25X row; a rate not in the list leaves no row checked.
            int currentValue = (int) (customPlayer.getSpeed() * 100);
            int checkedIndex = -1;
            for (int i = 0; i < SPEED_LIST.size(); i++) {
                if (currentValue == SPEED_LIST.get(i).getValue()) {
                    checkedIndex = i;
                    break;
                }
            }

            final int selectedIndex = checkedIndex;
            OnItemSelectListener<Speed> onItemSelectListener = new OnItemSelectListener<Speed>() {
                @Override
                public boolean onSelect(int index, Speed speed, List<Speed> list) {
                    if (index == selectedIndex) return false;
                    // The chosen value is divided by 100f back into a rate, and the button label
                    // is refreshed from the speed the player then reports.
                    customPlayer.setSpeed(speed.getValue() / 100f);
                    getModel().changeSpeedBtnTxt(customPlayer.getSpeed());
                    return false;
                }
            };

            if (ScreenUtils.isPortrait()) {
                DialogUtils.showBottomList(getContainer().getContext(), Speed::getLabel, SPEED_LIST, onItemSelectListener, checkedIndex);
            } else {
                DialogUtils.showRightList(getContainer().getContext(), Speed::getLabel, SPEED_LIST, onItemSelectListener, checkedIndex);
            }
        }
    }

    /**
     * Observable state the layout binds to, so values set here update the bound views; cloneParams
     * shares one instance between the inline and fullscreen players.
     */
    public static final class CustomPlayerModel extends BaseObservableModel {
        /**
         * Contrast for the previous and next buttons: onVideoChanged sets 1 when that direction
         * exists and 0.5 when it does not.
         */
        private final ObservableFloat prevContrast = new ObservableFloat(1f);
        private final ObservableFloat nextContrast = new ObservableFloat(1f);
        /**
         * Drawable resource ids for the start and volume buttons, written by updateStartImage and
         * by the volume listener in init.
         */
        private final ObservableInt startBtnImgRes = new ObservableInt();
        private final ObservableInt volumeBtnImgRes = new ObservableInt();
        private final ObservableField<String> resolutionBtnTxt = new ObservableField<>();
        private final ObservableField<String> speedBtnTxt = new ObservableField<>();
        private final ObservableInt subtitleViewBottomMargin = new ObservableInt();
        /**
         * Set to the player view's height by onVideoViewPositionChanged.
         */
        private final ObservableInt subtitleViewHeight = new ObservableInt();

        private final ObservableField<String> resolutionTextColor = new ObservableField<>("#ffffff");

        public ObservableFloat getPrevContrast() {
            return prevContrast;
        }

        public ObservableFloat getNextContrast() {
            return nextContrast;
        }

        public ObservableInt getStartBtnImgRes() {
            return startBtnImgRes;
        }

        public ObservableInt getVolumeBtnImgRes() {
            return volumeBtnImgRes;
        }

        public ObservableField<String> getResolutionBtnTxt() {
            return resolutionBtnTxt;
        }

        public ObservableField<String> getSpeedBtnTxt() {
            return speedBtnTxt;
        }

        public ObservableInt getSubtitleViewBottomMargin() {
            return subtitleViewBottomMargin;
        }

        public ObservableInt getSubtitleViewHeight() {
            return subtitleViewHeight;
        }

        public ObservableField<String> getResolutionTextColor() {
            return resolutionTextColor;
        }

        public void changeSpeedBtnTxt(float speed) {
            // Maps a rate to its SPEED_LIST label by whole percentage; an unlisted rate shows the
            // raw speed's label. Example: 1.1 gives 110, which matches no entry.
            int currentValue = (int) (speed * 100);
            Optional<Speed> speedOptional = SPEED_LIST.stream().filter(item -> item.getValue() == currentValue).findFirst();
            Speed currentSpeed = speedOptional.orElseGet(Speed::raw);
            getSpeedBtnTxt().set(currentSpeed.getLabel());
        }
    }
}
