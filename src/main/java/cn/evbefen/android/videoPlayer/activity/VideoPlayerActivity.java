/*
 * Plays a list of NAS videos in a GSY player screen and keeps the server's watch history current.
 * The static start methods turn play data into BaseVideoInfo subtypes and pass them, with a token
 * and start index, as intent extras. onCreate reads those extras back and wires the CustomPlayer
 * listeners: the player asks for stream and subtitle details, and the activity answers from zipped
 * network calls or from a document picker. onCreate then starts playback and a 5-second timer that
 * skips episode endings and posts history. finish posts the last position, and onDestroy stops and
 * releases the player.
 */
package cn.evbefen.android.videoPlayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasIndexDetailResp;
import cn.evbefen.android.nas.api.beans.NasSameNameSubTitlesResp;
import cn.evbefen.android.nas.api.beans.NasVideoInfoByPathResp;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.utils.EventBusUtils;
import cn.evbefen.android.utils.HashUtils;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.ListUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.Toasts;
import cn.evbefen.android.utils.rx.AutoDisposeTransformer;
import cn.evbefen.android.utils.rx.BiNetRespObserver;
import cn.evbefen.android.utils.rx.zipEntity.ZipEntity2;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromFileBrowser;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromPrivateSpace;
import cn.evbefen.android.videoPlayer.interfaces.SingleCallback;
import cn.evbefen.android.videoPlayer.player.CustomPlayer;
import cn.evbefen.android.videoPlayer.utils.PlayerApiUtils;

import com.boge.update.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.parceler.Parcels;

public class VideoPlayerActivity extends GSYBaseActivityDetail<CustomPlayer> {

    /**
     * Set only in onCreate after the video list passes its empty check; it stays null when the
     * activity finishes early, which is why the key, finish and destroy paths test it.
     */
    private CustomPlayer detailPlayer;

    /**
     * Read from the "token" extra and passed to every detail and subtitle request made on the
     * player's behalf.
     */
    private String token;

    /**
     * Holds the player's callback between launching the picker and receiving its result; a second
     * request before the first returns replaces it.
     */
    private SingleCallback<Uri> requestLocalSubtitleCallback;

    /**
     * Registered in a field initializer so the registration happens before the activity starts,
     * which the activity-result API requires.
     */
    private final ActivityResultLauncher<String[]> requestFileLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            uri -> {
                // The uri is null when the user cancels the picker, and the callback receives that
                // null unchanged.
                if (requestLocalSubtitleCallback != null) {
                    requestLocalSubtitleCallback.callback(uri);
                }
                // Cleared after each result so a later result cannot reach a callback that has
                // already been answered.
                requestLocalSubtitleCallback = null;
            });

    /**
     * On TV clients, key up and key down go straight to the player and its return value decides
     * consumption; elsewhere they take the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_UP) {
            if (detailPlayer != null && NasConst.isTvClient) {
                return detailPlayer.onKeyUp(keyCode, event);
            }
            return super.dispatchKeyEvent(event);
        } else if (action == KeyEvent.ACTION_DOWN) {
            if (detailPlayer != null && NasConst.isTvClient) {
                return detailPlayer.onKeyDown(keyCode, event);
            }
            return super.dispatchKeyEvent(event);
        }
        // Actions other than up and down are reported as consumed without being dispatched
        // anywhere.
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        // Unwraps the extra written by the four-argument start, so both methods must keep the key
        // "videoList" and the Parcels wrapping in step.
        List<BaseVideoInfo> videos = Parcels.unwrap(intent.getParcelableExtra("videoList"));
        this.token = intent.getStringExtra("token");
        int index = intent.getIntExtra("index", 0);
        // A missing or empty list shows a toast and closes the screen before detailPlayer is
        // assigned, so finish skips its history save.
        if (ListUtils.isEmpty(videos)) {
            Toasts.get().showToast(this, R.string.refuse_empty_videos);
            finish();
            return;
        }
        detailPlayer = findViewById(R.id.detail_player);
        // note 把播放器加入订阅广播, 接收外部指令
        EventBusUtils.videoPlayerEventBus().register(detailPlayer);

        // The player calls this to get stream info and subtitles for a video. A video that is
        // neither of the two checked types gets no callback.
        detailPlayer.setOnRequestMovieDetailsListener((video, callback) -> {
            if (video instanceof VideoFromFileBrowser) {
                VideoFromFileBrowser videoFromFileBrowser = (VideoFromFileBrowser) video;

                Observable<NasVideoInfoByPathResp> videoInfoData = APIClient.getClient(this).create(APIInterface.class).getVideoInfoByPath(token, videoFromFileBrowser.getFilePath());
                Observable<NasSameNameSubTitlesResp> sameNameSubTitles = APIClient.getClient(this).create(APIInterface.class).getSameNameSubtitles(token, 0, videoFromFileBrowser.getFilePath());
                // zip emits only once both requests have emitted, so the callback always receives
                // streams and subtitles together and is not called if either request fails.
                Observable.zip(videoInfoData, sameNameSubTitles, ZipEntity2::new)
                        .compose(APIClient.schedulerTransformer())
                        .subscribe(new BiNetRespObserver<NasVideoInfoByPathResp.VideoInfoData, List<NasSameNameSubTitlesResp.RemoteSubtitleFile>>() {
                            @Override
                            protected void onGetSuccessData(NasVideoInfoByPathResp.VideoInfoData videoInfoData, List<NasSameNameSubTitlesResp.RemoteSubtitleFile> subTitleList) {
                                callback.callback(videoInfoData.getStreamInfoList(), subTitleList);
                            }
                        });
            } else if (video instanceof VideoFromMediaManager) {
                VideoFromMediaManager videoFromMediaManager = (VideoFromMediaManager) video;
                Observable<NasIndexDetailResp> indexDetailObservable = APIClient.getClient(this).create(APIInterface.class).getIndexDetail(token, videoFromMediaManager.getId(), videoFromMediaManager.getServerType());
                // Media-manager videos ask for subtitles by id with an empty path, while
                // file-browser videos pass id 0 and the file path.
                Observable<NasSameNameSubTitlesResp> subtitlesResponse = APIClient.getClient(this).create(APIInterface.class).getSameNameSubtitles(token, videoFromMediaManager.getId(), "");
                Observable.zip(indexDetailObservable, subtitlesResponse, ZipEntity2::new)
                        .compose(APIClient.schedulerTransformer())
                        .subscribe(new BiNetRespObserver<NasIndexDetailResp.Data, List<NasSameNameSubTitlesResp.RemoteSubtitleFile>>() {
                            @Override
                            protected void onGetSuccessData(NasIndexDetailResp.Data indexDetailData, List<NasSameNameSubTitlesResp.RemoteSubtitleFile> subTitleList) {
                                // Copies the server's skip settings onto the video object, because
                                // the 5-second timer reads getSkipOpenEnd and getEndDuration from
                                // the current video.
                                videoFromMediaManager.setOpenDuration(indexDetailData.getOpenDuration());
                                videoFromMediaManager.setEndDuration(indexDetailData.getEndDuration());
                                videoFromMediaManager.setSkipOpenEnd(indexDetailData.getSkipOpenEnd());
                                videoFromMediaManager.setMoviePreferLanguage(indexDetailData.getMoviePreferLanguage());
                                videoFromMediaManager.setMoviePlaylongPressRate(indexDetailData.getMoviePlaylongPressRate());
                                callback.callback(indexDetailData.getStreamInfoList(), subTitleList);
                            }
                        });

            }
        });
        // Offers every MIME type. The callback is stored right after launch because the result
        // arrives later, through the launcher's result lambda.
        detailPlayer.setOnRequestLocalSubtitleListener(callback -> {
            // 选择本地字幕文件
            requestFileLauncher.launch(new String[]{"*/*"});
            requestLocalSubtitleCallback = callback;
        });
        detailPlayer.setUp(videos, false, index);
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.setRotateViewAuto(true);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);

        detailPlayer.setAutoFullWithSize(false);

        detailPlayer.setVideoAllCallBack(this);
        // The lock listener turns orientation following off while the screen is locked and back on
        // when it is unlocked.
        detailPlayer.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        });

        initVideo();
        detailPlayer.startPlayLogic();
        // 定时保存进度, 每 6 次执行一次
        Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(new AutoDisposeTransformer<>(getLifecycle()))
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (detailPlayer == null) {
                            return;
                        }
                        // 这里执行每隔 5 秒, 需要周期性的执行的工作, 注意不要在这里执行耗时动作
                        BaseVideoInfo currentVideo = detailPlayer.getCurrentVideo();
                        if (currentVideo == null) {
                            return;
                        }
                        // In milliseconds; the history call below divides it by 1000.
                        long currentPositionWhenPlaying = detailPlayer.getCurrentPositionWhenPlaying();
                        // 这里进行跳过片尾处理
                        if (detailPlayer.getGSYVideoManager()!=null) {
                            long duration = detailPlayer.getGSYVideoManager().getDuration();
                            if (currentVideo instanceof VideoFromMediaManager) {
                                // Skipping is enabled only when the server flag is exactly 1.
                                boolean  enableSkipEnd = ((VideoFromMediaManager) currentVideo).getSkipOpenEnd() == 1;
                                // The end duration is in seconds and becomes milliseconds here; a
                                // value of 0 or less gives 0, which turns skipping off.
                                int endMillis = ((VideoFromMediaManager) currentVideo).getEndDuration() > 0
                                        ? ((VideoFromMediaManager) currentVideo).getEndDuration() * 1000 : 0;
                                // Position and duration are in milliseconds. With duration 3600000
                                // and an end duration of 90, the threshold is 3510000. Because the
                                // check repeats on every 5-second tick, nextVideo can fire again
                                // while the condition still holds. While the video still prepares,
                                // its duration is 0 (not known yet) and nothing is skipped.
                                if (enableSkipEnd && endMillis > 0 && duration > 0 && currentPositionWhenPlaying > duration - endMillis) {
                                    ToastUtils.show(VideoPlayerActivity.this, getString(R.string.skipping_end));
                                    detailPlayer.getPlayerHandler().nextVideo();
                                }
                            }
                        }


                        // True at ticks 0, 6, 12 and so on, which is once at start and then every
                        // 30 seconds.
                        if (aLong % 6 == 0) {
                            LogUtils.log("添加观看历史");
                            // The record key combines URL and position. A video paused at 120000
                            // ms gives the same hash on the next check, and that check sends
                            // nothing.
                            String srcStr = String.format("url:%s;time:%s;", currentVideo.rawVideoUrl(), currentPositionWhenPlaying);
                            String movieHistoryRecordRequestHash = HashUtils.MD5(srcStr);
                            if (TextUtils.equals(movieHistoryRecordRequestHash, lastAddHistoryHash)) {
                                // Returning here only ends this tick; the timer keeps running.
                                return;
                            }
                            lastAddHistoryHash = movieHistoryRecordRequestHash;
                            // Positions are sent in whole seconds; 95400 ms becomes 95.
                            PlayerApiUtils.addHistory(VideoPlayerActivity.this, currentVideo, currentPositionWhenPlaying / 1000L);
                        }
                    }

                    // Errors are ignored. The timer then stops with no retry, so no more end-skips
                    // or history posts happen until the screen is opened again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No option builder is supplied; the player is set up directly in onCreate.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return null;
    }

    @Override
    public CustomPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }


    /**
     * TV clients never rotate the player. On other devices, the rotation is passed to the player
     * only while a video is playing and not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (NasConst.isTvClient) {
            return;
        }
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    /**
     * Each call sends the final position in seconds, after super.finish, as a last history record
     * that does not go through the hash check.
     */
    @Override
    public void finish() {
        super.finish();
        if (detailPlayer == null) {
            return;
        }
        PlayerApiUtils.addHistory(this, detailPlayer.getCurrentVideo(), detailPlayer.getCurrentPositionWhenPlaying() / 1000);
    }

    @Override
    public void clickForFullScreen() {

    }


    /**
     * Returning true lets the base activity rotate the detail view automatically.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * The player is stopped, its transcoding stopped and its resources released before it leaves
     * the event bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("player on destroy");
        if (detailPlayer != null) {
            detailPlayer.stopVideo();
            detailPlayer.stopTranscode();
            detailPlayer.release();
            // 注销播放器, 停止接收外部指令
            EventBusUtils.videoPlayerEventBus().unregister(detailPlayer);
        }
    }


    /**
     * Null at first, so the first history record is always sent; after that it holds the MD5 of
     * the last record sent from the timer.
     */
    private String lastAddHistoryHash;

    /**
     * A null bean or empty playlist returns silently, without a toast or a screen.
     */
    public static void start(Context context, NasPlayData nasPlayDataBean) {
        if (nasPlayDataBean == null) {
            return;
        }


        List<NasPlayData.Video> playList = nasPlayDataBean.getPlayList();
        if (ListUtils.isEmpty(playList)) {
            return;
        }

        String token = nasPlayDataBean.getToken();
        // Base address put in front of raw URLs that are not absolute http or https links.
        String serverUrlWithEntry = APIClient.getServerUrlWithEntry(HawkUtils.currentServer());
        boolean fromFileBrowser = nasPlayDataBean.isFromFileBrowser();
        String serverType = nasPlayDataBean.getServerType();
        // Example: playIndex 3 with item 1 lacking a raw URL counts one dropped item, so the
        // activity opens at index 2 of the filtered list.
        int playIndex = nasPlayDataBean.getPlayIndex();
        // Items without a raw URL are dropped before conversion, so the index counts only the kept ones before it.
        playIndex -= playList.stream().limit(playIndex).filter(it -> TextUtils.isEmpty(it.getRawUrl())).count();
        // A non-empty space id wins over fromFileBrowser, and items with neither become
        // media-manager videos tagged with the bean's serverType.
        start(context, token, playList.stream().filter(it -> !TextUtils.isEmpty(it.getRawUrl())).<BaseVideoInfo>map(it -> {
            String filename = it.getFilename();
            ArrayList<VideoStreamInfo> streamInfoList = it.getStreamInfoList();
            String rawUrl = it.getRawUrl();
            String lowerCaseUrl = rawUrl.toLowerCase();
            boolean startsWithHttp = lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://");
            if (!startsWithHttp) {
                // 不是http, https 开头, 则需要加上服务器地址
                rawUrl = serverUrlWithEntry + it.getRawUrl();
            }
            if (!TextUtils.isEmpty(it.getSpaceId())) {
                return new VideoFromPrivateSpace(token, filename, it.getSize(), rawUrl, streamInfoList, it.getId(), it.getFilePath(), it.getSpaceToken(), it.getSpaceId());
            } else if (fromFileBrowser) {
                return new VideoFromFileBrowser(token, filename, it.getSize(), rawUrl, streamInfoList, it.getFilePath());
            }

            return new VideoFromMediaManager(token, filename, it.getSize(), rawUrl, streamInfoList, it.getId(), serverType);

        }).collect(Collectors.toList()), playIndex);
    }

    /**
     * An empty or null list launches nothing. The list is copied into an ArrayList before
     * Parcels.wrap, so callers may pass any List implementation.
     */
    public static void start(Context context, String token, List<BaseVideoInfo> videoInfoList, int index) {
        if (ListUtils.isEmpty(videoInfoList)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        Parcelable parcelable = Parcels.wrap(new ArrayList<>(videoInfoList));
        intent.putExtra("token", token);
        intent.putExtra("videoList", parcelable);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

}
