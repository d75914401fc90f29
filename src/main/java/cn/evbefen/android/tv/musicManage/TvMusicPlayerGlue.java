/*
 * Connects leanback's playback controls row to NasMusicPlayService, which the glue drives only
 * through that service's static fields. Each transport action (play, pause, next, previous) is
 * built into a TvSendToMusicPlayServerBean, serialized with the fragment's Gson into
 * NasMusicPlayService.jsPassJson, and then the service is started with a bare Intent. The JSON
 * must be written before the service is started, because the Intent carries no extras. Shuffle and
 * repeat buttons are kept in step with the static currentPlayMode in both directions. A
 * self-rescheduling Handler message refreshes progress once per update period while progress
 * updating is enabled.
 */
package cn.evbefen.android.tv.musicManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackControlsRowPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.tv.musicManage.bean.MusicApiParamsBean;
import cn.evbefen.android.tv.musicManage.bean.TvSendToMusicPlayServerBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;

public abstract class TvMusicPlayerGlue extends PlaybackControlGlue {

    private static final String TAG = "MusicMediaPlayerGlue";

    private static final int REFRESH_PROGRESS = 1;
    /**
     * Each REFRESH_PROGRESS message updates progress and then queues the next one, so the loop
     * runs until enableProgressUpdating(false) removes the pending message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_PROGRESS) {
                updateProgress();  //  首先更新进度
                queueNextRefresh(); //  发送下一次刷新
            }
        }
    };

    /**
     * The item shown in the controls row; null means no valid media, which blanks the title and
     * subtitle and makes play() rebuild the service's list.
     */
    protected MusicIndex musicIndex = null;

    private TvMusicPlayerFragment tvMusicPlayerFragment;

    protected PlaybackControlsRow.MultiAction mShuffleAction;
    protected PlaybackControlsRow.MultiAction mRepeatAction;

    public TvMusicPlayerGlue(Context context, TvMusicPlayerFragment tvMusicPlayerFragment) {
        // The single speed {1} is leanback's seek-speed array; getCurrentSpeedId reports 1 for
        // playing and 0 for paused, which the base glue reads as normal speed and paused.
        super(context, new int[]{1});
        this.tvMusicPlayerFragment = tvMusicPlayerFragment;
        mShuffleAction = new PlaybackControlsRow.ShuffleAction(getContext());
        mRepeatAction = new PlaybackControlsRow.RepeatAction(getContext());
        // Disabling fading keeps the controls row on screen instead of hiding it after inactivity.
        setFadingEnabled(false);
        // Reads the service's current mode so a reopened screen shows the shuffle and repeat state
        // already in force.
        setShuffleAndRepeatUiState();
    }

    /**
     * Maps the pair (shuffle index, repeat index) to a service play mode: (0,0) order, (0,1) list
     * repeat, (1,0) random, (0,2) single repeat. onActionClicked resets the other button, so both
     * indices are never nonzero here; if no pair matches, currentPlayMode keeps its old value.
     */
    private void setNasMusicPlayServicePlayMode() {
        int mShuffleActionIndex = mShuffleAction.getIndex();
        int mRepeatActionActionIndex = mRepeatAction.getIndex();
        LogUtils.log("mShuffleActionIndex:" + mShuffleActionIndex);
        LogUtils.log("mRepeatActionIndex:" + mRepeatActionActionIndex);

        if (mShuffleActionIndex == 0 && mRepeatActionActionIndex == 0) {  //  顺序
            NasMusicPlayService.currentPlayMode = NasMusicPlayService.PLAY_MODE_ORDER;
        } else if (mShuffleActionIndex == 0 && mRepeatActionActionIndex == 1) { //  列表循环
            NasMusicPlayService.currentPlayMode = NasMusicPlayService.PLAY_MODE_ORDER_REPEAT;
        } else if (mShuffleActionIndex == 1 && mRepeatActionActionIndex == 0) { //  随机播放
            NasMusicPlayService.currentPlayMode = NasMusicPlayService.PLAY_MODE_RANDOM;
        } else if (mShuffleActionIndex == 0 && mRepeatActionActionIndex == 2) {  //  单曲循环
            NasMusicPlayService.currentPlayMode = NasMusicPlayService.PLAY_MODE_SINGLE_REPEAT;
        }

        LogUtils.log("重复模式:" + NasMusicPlayService.currentPlayMode);

    }


    /**
     * Inverse of setNasMusicPlayServicePlayMode; an unknown mode leaves both buttons at whatever
     * index they already hold.
     */
    private void setShuffleAndRepeatUiState() {
        if (NasMusicPlayService.currentPlayMode == NasMusicPlayService.PLAY_MODE_ORDER) {
            mShuffleAction.setIndex(0);
            mRepeatAction.setIndex(0);
        } else if (NasMusicPlayService.currentPlayMode == NasMusicPlayService.PLAY_MODE_ORDER_REPEAT) {
            mShuffleAction.setIndex(0);
            mRepeatAction.setIndex(1);
        } else if (NasMusicPlayService.currentPlayMode == NasMusicPlayService.PLAY_MODE_RANDOM) {
            mShuffleAction.setIndex(1);
            mRepeatAction.setIndex(0);
        } else if (NasMusicPlayService.currentPlayMode == NasMusicPlayService.PLAY_MODE_SINGLE_REPEAT) {
            mShuffleAction.setIndex(0);
            mRepeatAction.setIndex(2);
        }
    }

    /**
     * Lets outside code make the glue re-read isMediaPlaying and redraw the play/pause button
     * after the service changes state.
     */
    public void updateState() {
        onStateChanged();
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        secondaryActionsAdapter.add(mShuffleAction);
        secondaryActionsAdapter.add(mRepeatAction);
    }

    @Override
    protected void onCreateControlsRowAndPresenter() {
        super.onCreateControlsRowAndPresenter();

        // Tweak the PlaybackControlsRow UI a bit for Audio.
        PlaybackControlsRowPresenter playbackControlsRowPresenter =
                (PlaybackControlsRowPresenter) getPlaybackRowPresenter();
        playbackControlsRowPresenter.setProgressColor(
                getContext().getResources().getColor(R.color.player_progress_color));
        playbackControlsRowPresenter.setBackgroundColor(
                getContext().getResources().getColor(R.color.player_background_color));
    }

    @Override
    public void enableProgressUpdating(final boolean enable) {
        // Removing the pending message is enough to stop the loop, since each refresh only
        // reschedules itself from handleMessage.
        if (!enable) {
            mHandler.removeMessages(REFRESH_PROGRESS);
            return;
        }
        queueNextRefresh();
    }

    private void queueNextRefresh() {
        final Message msg = mHandler.obtainMessage(REFRESH_PROGRESS);
        // Dropping any queued refresh first keeps at most one pending message, so repeated enables
        // do not speed up the refresh rate.
        mHandler.removeMessages(REFRESH_PROGRESS);
        mHandler.sendMessageDelayed(msg, getUpdatePeriod());
    }

    @Override
    public void onActionClicked(Action action) {
        if (action instanceof PlaybackControlsRow.ShuffleAction) {
            LogUtils.log("随机按钮被点击");
            // MultiAction.nextIndex cycles through the button's states and wraps to 0 after the
            // last one.
            PlaybackControlsRow.MultiAction multiAction = (PlaybackControlsRow.MultiAction) action;
            multiAction.nextIndex();
            // Random and repeat are exclusive: with repeat at 2 (single), turning shuffle on gives
            // (1,0), which maps to random play.
            if (multiAction.getIndex() == 1) {  //  点击随机播放按钮，则重复按钮的状态变成了顺序播放
                mRepeatAction.setIndex(0);
            }
        } else if (action instanceof PlaybackControlsRow.RepeatAction) {
            LogUtils.log("重复按钮被点击");
            PlaybackControlsRow.MultiAction multiAction = (PlaybackControlsRow.MultiAction) action;
            multiAction.nextIndex();
            // Example: repeat at 1 with shuffle at 0 steps to 2 (single repeat) and shuffle stays
            // 0; from 2 it wraps to 0, giving plain order play.
            if (multiAction.getIndex() != 0) {  //  如果点击重复按钮的状态不是顺序播放，那么要强制顺序播放按钮，顺序播放状态是0
                mShuffleAction.setIndex(0);
            }
        } else {
            // Clicks other than shuffle and repeat go to the base glue, which turns play/pause and
            // skip clicks into play, pause, next and previous.
            super.onActionClicked(action);
            return;
        }
        // The mode is pushed to the service before both buttons are redrawn, because either one
        // may have been reset above.
        setNasMusicPlayServicePlayMode();
        notifySecondaryActionChanged(mRepeatAction);
        notifySecondaryActionChanged(mShuffleAction);
    }

    /**
     * indexOf returns -1 for an item not in the adapter, so only an item actually present gets a
     * one-item change notification.
     */
    static void notifyItemChanged(ArrayObjectAdapter adapter, Object item) {
        final int index = adapter.indexOf(item);
        if (index >= 0) {
            adapter.notifyArrayItemRangeChanged(index, 1);
        }
    }

    void notifySecondaryActionChanged(Action action) {
        notifyItemChanged((ArrayObjectAdapter)
                getControlsRow().getSecondaryActionsAdapter(), action);
    }

    @Override
    public int getUpdatePeriod() {
        return 1000;
    }

    @Override
    public boolean hasValidMedia() {
        return musicIndex != null;
    }

    @Override
    public CharSequence getMediaTitle() {
        // The tag title wins over the file name when both are non-empty; if both are empty the
        // title is "".
        String title = "";
        if (hasValidMedia()) {
            if (!NasStringUtils.stringIsEmpty(musicIndex.getFilename()))
                title = musicIndex.getFilename();
            if (!NasStringUtils.stringIsEmpty(musicIndex.getTitle()))
                title = musicIndex.getTitle();
        }
        return title;
    }

    @Override
    public CharSequence getMediaSubtitle() {
        // Example: artist "A" and album "B" give "A / B"; an album with no artist gives " / B".
        String subtitle = "";
        if (hasValidMedia()) {
            if (!NasStringUtils.stringIsEmpty(musicIndex.getArtist()))
                subtitle = musicIndex.getArtist();
            if (!NasStringUtils.stringIsEmpty(musicIndex.getAlbum()))
                subtitle = subtitle + " / " + musicIndex.getAlbum();
        }
        return subtitle;
    }

    @Override
    public int getCurrentSpeedId() {
        int currentSpeedId = isMediaPlaying() ? 1 : 0;
        LogUtils.log("getCurrentSpeedId：" + currentSpeedId);
        return currentSpeedId;
    }

    @Override
    public Drawable getMediaArt() {
        return null;
    }

    public void setMusicIndex(MusicIndex musicIndex) {
        this.musicIndex = musicIndex;
        // Makes the base glue re-read title, subtitle and art into the controls row.
        onMetadataChanged();
    }


    private void sendMsgToMusicPlayServer(Intent intent) {

        try {
            // From API 26 (Android O) a service started from the background must be started with
            // startForegroundService; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        super.pause();
        LogUtils.log("pause pause pause");
        // The pause command is sent only while the service reports it is playing; otherwise only
        // the glue's own UI state changes.
        if (NasMusicPlayService.currentIsPlaying) {
            Intent intent = new Intent(getContext(), NasMusicPlayService.class);
            TvSendToMusicPlayServerBean tvSendToMusicPlayServerBean = new TvSendToMusicPlayServerBean();
            tvSendToMusicPlayServerBean.type = "pause";
            NasMusicPlayService.jsPassJson = tvMusicPlayerFragment.gson.toJson(tvSendToMusicPlayServerBean);
            sendMsgToMusicPlayServer(intent);
        }
    }

    /**
     * Sends a "setMusicList" command carrying the fragment's current query (album, artist,
     * playlist, search, favourite flag, ordering) and the index to start playing from.
     */
    public void startSetMusicList(int playPosition) {
        Intent intent = new Intent(getContext(), NasMusicPlayService.class);
        TvSendToMusicPlayServerBean tvSendToMusicPlayServerBean = new TvSendToMusicPlayServerBean();
        tvSendToMusicPlayServerBean.type = "setMusicList";
        MusicApiParamsBean musicApiParamsBean = new MusicApiParamsBean();
        musicApiParamsBean.album = tvMusicPlayerFragment.album;
        musicApiParamsBean.orderType = tvMusicPlayerFragment.orderType;
        musicApiParamsBean.artist = tvMusicPlayerFragment.artist;
        musicApiParamsBean.isFavorite = tvMusicPlayerFragment.isFavorite;
        musicApiParamsBean.playlistId = tvMusicPlayerFragment.playlistId;
        musicApiParamsBean.search = tvMusicPlayerFragment.search;
        musicApiParamsBean.orderField = tvMusicPlayerFragment.orderField;
        musicApiParamsBean.playPosition = playPosition;
        musicApiParamsBean.fromAndroidOrTvClient = "1";
        tvSendToMusicPlayServerBean.data = musicApiParamsBean;

        // This assigns the fragment's list object itself, so the add below also appears in
        // showMusicList.
        NasMusicPlayService.musicList = tvMusicPlayerFragment.showMusicList;

        // With an empty list but a known header item, that one item becomes the whole list so
        // playback still has something to start.
        if (NasMusicPlayService.musicList.isEmpty() && musicIndex != null) { //  列表是真实的列表是空的，但是头部有播放头部
            LogUtils.log("列表是空的 但是头部有 播放头部");
            NasMusicPlayService.musicList.add(musicIndex);
        }


        // The array field is sent as an empty list and not left unset.
        tvSendToMusicPlayServerBean.array = new ArrayList<>();
        NasMusicPlayService.jsPassJson = tvMusicPlayerFragment.gson.toJson(tvSendToMusicPlayServerBean);
        LogUtils.log("NasMusicPlayService.jsPassJson:" + NasMusicPlayService.jsPassJson);
        sendMsgToMusicPlayServer(intent);
    }

    @Override
    public void play(int speed) {
        super.play(speed);
        //  当正在播放的音乐 ，播放头部存在，并且id相同，那么就可以直接执行播放这个命令，否则就要重新设置列表。
        if (NasMusicPlayService.currentPlayingIndex != null && musicIndex != null) {
            if (NasMusicPlayService.currentPlayingIndex.getId().equals(musicIndex.getId())) {
                Intent intent = new Intent(getContext(), NasMusicPlayService.class);
                TvSendToMusicPlayServerBean tvSendToMusicPlayServerBean = new TvSendToMusicPlayServerBean();
                tvSendToMusicPlayServerBean.type = "play";
                NasMusicPlayService.jsPassJson = tvMusicPlayerFragment.gson.toJson(tvSendToMusicPlayServerBean);
                sendMsgToMusicPlayServer(intent);
            } else {
                startSetMusicList(0);
            }
        } else {
            startSetMusicList(0);
        }
    }

    @Override
    public void next() {
        super.next();
        // When the service has no list yet, next and previous both fall back to building the list
        // from position 0 instead of stepping.
        if (NasMusicPlayService.musicList.isEmpty() && musicIndex != null) {
            startSetMusicList(0);
        } else {
            Intent intent = new Intent(getContext(), NasMusicPlayService.class);
            TvSendToMusicPlayServerBean tvSendToMusicPlayServerBean = new TvSendToMusicPlayServerBean();
            tvSendToMusicPlayServerBean.type = "playNext";
            NasMusicPlayService.jsPassJson = tvMusicPlayerFragment.gson.toJson(tvSendToMusicPlayServerBean);
            sendMsgToMusicPlayServer(intent);

        }
    }

    @Override
    public void previous() {
        super.previous();
        if (NasMusicPlayService.musicList.isEmpty() && musicIndex != null) {
            startSetMusicList(0);
        } else {
            Intent intent = new Intent(getContext(), NasMusicPlayService.class);
            TvSendToMusicPlayServerBean tvSendToMusicPlayServerBean = new TvSendToMusicPlayServerBean();
            tvSendToMusicPlayServerBean.type = "playPrevious";
            NasMusicPlayService.jsPassJson = tvMusicPlayerFragment.gson.toJson(tvSendToMusicPlayServerBean);
            sendMsgToMusicPlayServer(intent);
        }
    }


    @Override
    public long getSupportedActions() {
        // Only previous, play/pause and next buttons appear; fast-forward and rewind are not
        // offered.
        return ACTION_SKIP_TO_PREVIOUS
                | ACTION_PLAY_PAUSE
                | ACTION_SKIP_TO_NEXT;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtils.log("keyCode:" + keyCode);
        // Back closes the hosting activity and consumes the key; every other key goes to the base
        // glue's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tvMusicPlayerFragment.getActivity().finish();
            return true;
        }
        return super.onKey(v, keyCode, event);
    }


}
