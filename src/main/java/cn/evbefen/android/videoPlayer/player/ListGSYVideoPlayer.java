package cn.evbefen.android.videoPlayer.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player over a list of videos: plays the one at mPlayingIndex from its playing URL (raw, or the
 * transcode URL for its chosen resolution), moves to the next or previous one, goes on to the next
 * when one ends, and reports every set-up through onVideoChanged.
 */
public abstract class ListGSYVideoPlayer extends GSYVideoPlayer {
    protected List<BaseVideoInfo> mUriList = new ArrayList<>();
    protected int mPlayingIndex;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public boolean setUp(List<BaseVideoInfo> videoList, boolean cacheWithPlay, int index) {
        return setUp(videoList, cacheWithPlay, index, null, new HashMap<>(), true);
    }

    /**
     * The playing URL is built once here: for a transcoded video each build starts a new playId.
     */
    protected boolean setUp(List<BaseVideoInfo> videoList, boolean cacheWithPlay, int index, File cachePath, Map<String, String> mapHeadData, boolean changeState) {
        mUriList = videoList;
        mPlayingIndex = index;
        mMapHeadData = mapHeadData;
        BaseVideoInfo video = videoList.get(index);
        boolean set = setUp(video.getVideoPlayingUrl(), cacheWithPlay, cachePath, video.getTitle(), changeState);
        onVideoChanged(videoList.size(), index, index > 0, index < videoList.size() - 1);
        return set;
    }

    /**
     * Called after every set-up with the list size, the index and whether a previous and a next
     * video exist.
     */
    protected void onVideoChanged(int videoCount, int playIndex, boolean hasPre, boolean hasNext) {
    }

    public BaseVideoInfo getCurrentVideo() {
        if (mUriList == null || mPlayingIndex < 0 || mPlayingIndex >= mUriList.size()) {
            return null;
        }
        return mUriList.get(mPlayingIndex);
    }

    /**
     * @return false, doing nothing, at the end of the list
     */
    public boolean playNext() {
        return playAt(mPlayingIndex + 1);
    }

    /**
     * @return false, doing nothing, at the start of the list
     */
    public boolean playPrev() {
        return playAt(mPlayingIndex - 1);
    }

    private boolean playAt(int index) {
        if (index < 0 || index >= mUriList.size()) {
            return false;
        }
        setUp(mUriList, mCache, index, null, mMapHeadData, false);
        startPlayLogic();
        return true;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ((ListGSYVideoPlayer) to).mPlayingIndex = ((ListGSYVideoPlayer) from).mPlayingIndex;
        ((ListGSYVideoPlayer) to).mUriList = ((ListGSYVideoPlayer) from).mUriList;
    }

    @Override
    public void onAutoCompletion() {
        if (playNext()) {
            return;
        }
        super.onAutoCompletion();
    }
}
