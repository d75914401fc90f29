/*
 * Full-screen TV viewer that pages through the static imageList with a ViewPager2, starting at the
 * static currentPosition, so both must be set before the activity starts. A bottom bar shows the
 * current photo's filename and date and is toggled with the center key; on a video item the center
 * key instead collects every video in the list and opens VideoPlayerActivity at the chosen one
 * after a token login. The menu key opens the settings activity, which sends start or stop
 * broadcasts that this activity's receiver turns into a Handler-driven slideshow advancing one
 * page every 5000 ms. Left and right keys move one page and stop the slideshow.
 */
package cn.evbefen.android.tv.photoViewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.bean.TvBaseItemBean;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import cn.evbefen.android.tv.photoViewer.adapter.NasImageViewerAdapter;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class NasImageViewerActivity extends Activity {

    /**
     * Static, so the list outlives any one instance; the adapter, key handler and page callback
     * all read this same list, and type "1" items are treated as photos and type "2" as videos.
     */
    public static ArrayList<TvBaseItemBean> imageList = new ArrayList<>();
    /**
     * Must be a valid index when imageList is non-empty, since it is read back directly with
     * imageList.get during setup.
     */
    public static int currentPosition = 0;
    /**
     * Action strings shared with NasImageViewerSettingsFragment, which broadcasts them to the
     * receiver below.
     */
    public static String ACTION_CAROUSEL_START = "ACTION_CAROUSEL_START";
    public static String ACTION_CAROUSEL_STOP = "ACTION_CAROUSEL_STOP";
    private ViewPager2 viewPager;
    private TextView tvDate;
    private TextView tvFilename;

    private NasImageViewerAdapter imageAdapter;

    private LinearLayout llBottom;


    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and the
     * slideshow runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Shared by the center and back keys; setBottomVisible applies it to the bar.
     */
    private boolean showBottom = false;

    /**
     * Keeps the latest slideshow task so stopAutoSlide can remove exactly that callback.
     */
    private Runnable runnable;

    private NasServer currentNasServer;

    View loading;


    BroadcastReceiver carouselReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_CAROUSEL_START)) {
                LogUtils.log("收到广播 开始轮播");
                startAutoSlide();
            } else if (intent.getAction().equals(ACTION_CAROUSEL_STOP)) {
                LogUtils.log("收到广播 停止轮播");
                stopAutoSlide();
            }
        }
    };

    private void startAutoSlide() {
        // Stopping first means a repeated start broadcast replaces the running chain instead of
        // adding a second one that would double the speed.
        stopAutoSlide();
        runnable = new Runnable() {
            @Override
            public void run() {
                // On the last page the pager stays put but the task keeps rescheduling; with 3
                // items at index 2 nothing moves until stopped.
                if (viewPager.getCurrentItem() < imageAdapter.getItemCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                // Reposts itself, so the chain runs until removeCallbacks is called.
                handler.postDelayed(this, 5000);
            }
        };

        // post rather than postDelayed, so the first advance happens at once and later ones every
        // 5000 ms.
        handler.post(runnable);
    }

    private void stopAutoSlide() {
        // Null before the first start, so there is nothing to remove.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_photo_viewer);
        loading = findViewById(R.id.loading);


        tvFilename = findViewById(R.id.tv_filename);
        llBottom = findViewById(R.id.ll_bottom);
        tvDate = findViewById(R.id.tv_date);

        // Kept for goPlayVideo, which needs the server to log in and get a token.
        currentNasServer = NasLoginUtils.getCurrentServerObj(this);

        // Runs before the receiver is registered, so viewPager and imageAdapter already exist when
        // a carousel broadcast arrives.
        initViewPager();

        // 注册广播接收器
        IntentFilter filter = new IntentFilter(ACTION_CAROUSEL_START);
        filter.addAction(ACTION_CAROUSEL_STOP);
        registerReceiver(carouselReceiver, filter);

    }


    /**
     * Unregisters the receiver and removes the slideshow callback, so no posted task keeps moving
     * the pager after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播接收器
        unregisterReceiver(carouselReceiver);
        // 停止自动切换图片
        stopAutoSlide();
    }


    private void setBottomVisible() {
        if (showBottom) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's layout space.
            llBottom.setVisibility(View.INVISIBLE);
        }
    }


    private void setBottomText(TvBaseItemBean setItem) {
        // Other item types leave the text unchanged; the visibility step applies the current flag,
        // so a text refresh does not reveal a hidden bar.
        if (setItem instanceof TvPhotoItemBean) {
            tvFilename.setText(((TvPhotoItemBean) setItem).filename);
            tvDate.setText(((TvPhotoItemBean) setItem).original_date);
            setBottomVisible();
        }
    }


    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        imageAdapter = new NasImageViewerAdapter(imageList, this);
        viewPager.setAdapter(imageAdapter);
        // Keeps one page on each side of the current one built.
        viewPager.setOffscreenPageLimit(1);

        // 设置当前项
        viewPager.setCurrentItem(currentPosition, false);

        // Guards the get below, which would throw on an empty list.
        if (!imageList.isEmpty()) {
            setBottomText(imageList.get(currentPosition));
        }


        // 添加页面变化监听器，以便在切换图片时更新底部信息
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (imageList == null) return;
                // position comes from the pager over the same list, so it is in range.
                TvBaseItemBean info = imageList.get(position);
                setBottomText(info);
            }
        });


    }


    public void setLoadingShow(boolean isShow) {
        // Returns when no loading view was found.
        if (loading == null) return;
        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }


    public void goPlayVideo(TvBaseItemBean currentItem) {
        // The play list is built only after login returns a token; a login error does nothing.
        NasLoginUtils.loginGetToken(NasImageViewerActivity.this, currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginError(String msg) {

            }

            @Override
            public void onLoginSuccess(String token) {


                List<NasPlayData.Video> playList = new ArrayList<>();
                // Keeps the type "2" items in imageList order; size is parsed as a double then
                // truncated to long, e.g. "2048.0" becomes 2048, and a null or non-numeric size
                // throws.
                for (int i = 0; i < imageList.size(); i++) {
                    TvBaseItemBean info = imageList.get(i);
                    if ("2".equals(info.type)) {
                        NasPlayData.Video video = new NasPlayData.Video();
                        // The id is narrowed to int for the play list entry.
                        video.setId((int) info.getId());
                        video.setSize((long) Double.parseDouble(info.size));
                        video.setHeight(info.height);
                        video.setWidth(info.width);
                        video.setFilename(info.filename);
                        video.setPath(info.path);
                        video.setUrl(info.url);
                        video.setRawUrl(info.rawUrl);
                        playList.add(video);
                    }
                }
                int i = 0;
                for (; i < playList.size(); i++) {

                    // Finds the chosen video by id: if the videos sit at list indexes 1, 4 and 7
                    // and the chosen item is at 4, i becomes 1.
                    if (playList.get(i).getId() == currentItem.id) {
                        break;
                    }
                }
                // 未找到当前视频时从第一个开始播放
                if (i >= playList.size()) {
                    i = 0;
                }


                // With no videos in the list nothing is started.
                if (playList.size() > 0) {
                    NasPlayData current = new NasPlayData();
                    current.setPlayList(playList);
                    current.setPlayIndex(i);
                    current.setFromFileBrowser(false);
                    current.setServerType("photo");
                    current.setToken(token);
                    VideoPlayerActivity.start(NasImageViewerActivity.this, current);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Opens the settings screen, whose entries broadcast the carousel start and stop
            // actions back here.
            case KeyEvent.KEYCODE_MENU:
                Intent intent = new Intent(NasImageViewerActivity.this, NasImageViewerSettingsActivity.class);
                startActivity(intent);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The first back press hides the bottom bar; only a press while it is hidden
                // closes the viewer.
                if (showBottom) {
                    showBottom = false;
                    setBottomVisible();
                } else {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Manual paging stops at the first and last pages and always stops the slideshow.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                stopAutoSlide();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (viewPager.getCurrentItem() < imageAdapter.getItemCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                stopAutoSlide();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                //图片切换底部信息，视频开始播放
                int currentIndex = viewPager.getCurrentItem();

                LogUtils.log("点击播放索引:" + currentIndex);

                // The index is read first, but the list is checked before it is used.
                if (imageList == null || imageList.isEmpty()) {
                    return true;
                }

                TvBaseItemBean currentItem = imageList.get(currentIndex);
                LogUtils.log("点击播放:" + currentItem.toString());

                // Type "1" toggles the bottom bar and type "2" starts playback; any other type is
                // ignored, yet the key is still consumed.
                if ("1".equals(currentItem.type)) {
                    showBottom = !showBottom;
                    setBottomVisible();
                } else if ("2".equals(currentItem.type)) {
                    goPlayVideo(currentItem);
                }
                return true;
        }
        // Keys not handled above go to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
